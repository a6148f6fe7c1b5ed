package unnamed;

public final class SpriteData2 {

    /**
     * 프레임내 offset 시작 유형
     */
    public byte mode;

    /**
     * 프레임 인덱스
     */
    public byte kind;

    /**
     * 프레임내 offset 시작값 x좌표
     */
    public short originX;

    /**
     * 프레임내 offset 시작값 y좌표
     */
    public short originY;

    /**
     * 프레임 파일에서의 width크기
     */
    public short frameWidth;

    /**
     * 프레임 파일에서의 height크기
     */
    public short frameHeight;

    /**
     * 슬라이스 파일에서 읽어들이는 item들의 x좌표
     */
    public short[] xOffsets;

    /**
     * 슬라이스 파일에서 읽어들이는 item들의 y좌표.
     * 이미지 파일들로부터 item들을 자를 때 사용
     */
    public short[] yOffsets;

    /**
     * 프레임 파일에서 읽어들이는 item x좌표
     */
    public short clipX;

    /**
     * 프레임 파일에서 읽어들이는 item y좌표
     */
    public short clipY;

    /**
     * 0으로 초기화
     */
    public short pad = 0;

    /**
     * 아이템 파일내에 정의되어 있는 frame 수
     */
    public short frameCount;

    /**
     * 아이템 파일안에 정의되어 있는 item 수
     */
    public short tileCount;

    /**
     * 슬라이스 파일을 읽어들일 때 필요한 정보
     */
    public int flags;
}
