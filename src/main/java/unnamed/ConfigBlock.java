/*
 * Mutable holder of six byte fields and a short size, without behavior.
 */
package unnamed;

public final class ConfigBlock {

	public byte type;
	public byte mode;
	public byte level;
	public byte group;
	public byte slot;
	public byte count;
	public short size;
}
