/*
 * Builds a 467-slot string table once, when the class is first initialized. It runs a
 * length-prefixed input through a per-character XOR loop, then exposes entries through static
 * fields. The static initializer fills the private table and a few fields. Constructing an
 * instance copies most other entries into named static fields and arrays, so those fields stay
 * null until some code calls the constructor. Accessor methods either return fresh jagged arrays
 * of entries on each call or pick an entry based on state read from GameCanvas and MainScreen.
 */
package unnamed;

import main.GameCanvas;

/**
 * Holds only static state, and the constructor exists to populate fields. Each new instance
 * repeats the same assignments and resets any of those fields that a caller has overwritten.
 */
public final class Strings {
    public static String backLabel;
    public static String commandLabel;
    public static String closeLabel;
    public static String okLabel;
    public static String confirmMessage;
    public static String imageArchive;
    public static String infoPrefix;
    public static String w;
    public static String listTitle;
    public static String sectionTitle;
    public static String selectLabel;
    public static String tileSheetArchive;
    public static String menuCacheLabel;
    public static String reportLabel;
    public static String playerSlotsLabel;
    public static String aboutLabel;
    public static String nameFormTitle;
    public static String nameFieldLabel;
    public static String nameFormText;
    public static String backCommandLabel;
    public static String continueLabel;
    public static String targetPrefix;
    public static String yesText;
    public static String noText;
    public static String missingItemMessage;
    public static String selectText;
    public static String leaveText;
    public static String archivePath;
    public static String continueText;
    public static String numberSuffix;
    public static String linkedItemPrefix;
    public static String amountPrefix;
    public static String s8;
    public static String ZB;
    public static String iH;
    public static String zn;
    public static String zf;
    public static String iu;
    public static String Z8;
    public static String[] labelParts;
    /**
     * Allocated at class initialization with seven slots that start as null.
     */
    public static String[] cardMessages = new String[7];
    /**
     * Fields named textN hold table entry N once the constructor has run, and array fields of that
     * form begin with entry N followed by entries from other indices.
     */
    public static String text28;

    public static String text435;

    public static String text68;

    public static String text441;

    public static String text116;

    public static String text326;

    public static String text163;

    public static String text108;

    public static String text391;

    public static String text85;

    public static String text297;

    public static String text36;

    public static String text358;

    public static String text420;

    public static String text119;

    public static String text130;

    public static String text376;

    public static String text410;

    public static String text251;

    public static String text229;

    public static String text170;

    public static String text386;

    public static String text81;

    public static String text135;

    public static String text282;

    public static String text198;

    public static String text285;

    public static String text149;

    public static String text283;

    public static String text289;

    public static String text307;

    public static String text204;

    public static String text261;

    public static String text336;

    public static String text407;

    public static String text286;

    public static String text456;

    public static String text331;

    public static String text373;

    public static String text115;

    public static String text423;

    public static String text327;

    public static String text196;

    public static String text154;

    public static String text2;

    /**
     * The constructor sets this field to a literal rather than a table entry, and does the same
     * for textEmpty2.
     */
    public static String textEmpty;

    public static String text40;

    public static String text389;

    public static String text217;

    public static String text302;

    public static String text124;

    public static String text169;

    public static String text314;

    public static String text109;

    public static String text429;

    public static String text371;

    public static String text369;

    public static String text220;

    public static String text52;

    public static String text155;

    public static String text226;

    public static String text364;

    public static String text394;

    public static String text333;

    public static String text57;

    public static String text255;

    public static String text433;

    public static String text338;

    public static String text271;

    public static String text147;

    public static String text190;

    public static String text248;

    public static String text344;

    public static String text13;

    public static String text296;

    public static String text86;

    public static String text77;

    public static String text272;

    public static String text466;

    public static String text425;

    public static String text166;

    public static String text402;

    public static String text178;

    public static String text66;

    public static String text118;

    public static String text25;

    public static String text192;

    public static String text215;

    public static String text254;

    public static String text352;

    public static String text300;

    public static String text379;

    public static String text37;

    public static String text191;

    public static String text465;

    public static String text98;

    public static String text451;

    public static String text65;

    public static String text113;

    public static String text96;

    public static String text317;

    public static String text24;

    public static String text316;

    public static String text194;

    public static String text103;

    public static String text404;

    public static String text301;

    public static String text106;

    public static String text126;

    public static String text270;

    public static String text249;

    public static String text330;

    public static String text148;

    public static String text374;

    public static String text397;

    public static String text171;

    public static String text290;

    public static String text260;

    public static String text222;

    public static String text323;

    public static String text79;

    public static String text408;

    public static String text53;

    public static String text84;

    public static String text417;

    public static String text241;

    public static String text82;

    public static String text197;

    public static String text201;

    public static String text137;

    public static String text199;

    public static String text223;

    public static String text313;

    public static String text70;

    public static String text345;

    public static String text405;

    public static String text292;

    public static String text101;

    public static String text418;

    public static String text165;

    public static String text264;

    public static String text339;

    public static String text210;

    public static String text180;

    public static String text156;

    public static String text205;

    public static String text184;

    public static String text440;

    public static String text186;

    public static String text211;

    public static String text48;

    /**
     * Two rows of two, where the second column of each row is a literal rather than a table entry.
     */
    public static String[][] text55;

    public static String[] text353;

    public static String text1;

    public static String text32;

    public static String[] text268;

    public static String[] text424;

    public static String text464;

    public static String text73;

    public static String text367;

    public static String text54;

    public static String text443;

    public static String text78;

    public static String[] text342;

    public static String text341;

    public static String text145;

    public static String text355;

    public static String text19;

    public static String text359;

    public static String[] text461;

    public static String text452;

    public static String text214;

    public static String text442;

    public static String text3;

    public static String text15;

    public static String text457;

    public static String[] text162;

    public static String[] text4;

    public static String[] text299;

    public static String text427;

    public static String text189;

    /**
     * Three pairs that all contain entry 412: first in rows 0 and 1, second in row 2.
     */
    public static String[][] text412Arr;

    /**
     * Five rows of three columns; row 2 fills its first two columns with literals and takes only
     * its last column from the table.
     */
    public static String[][] text58;

    /**
     * Reads the same array element as text443, so both fields reference one String object.
     */
    public static String text443b;

    public static String[] text7;

    public static String text372;

    public static String text383;

    public static String text453;

    public static String text26;

    public static String text322;

    public static String[] text350;

    public static String text348;

    public static String text238;

    public static String text193;

    public static String text195;

    public static String text281;

    public static String text244;

    public static String text88;

    public static String text384;

    public static String[] text258;

    public static String text202;

    public static String text219;

    public static String text413;

    public static String text328;

    public static String text363;

    public static String text228;

    public static String text206;

    public static String text164;

    public static String text447;

    public static String text400;

    public static String text39;

    public static String text185;

    public static String text159;

    public static String text329;

    public static String text8;

    public static String text104;

    public static String text377;

    public static String text247;

    public static String text419;

    public static String text448;

    public static String text27;

    public static String text288;

    public static String text89;

    public static String text277;

    public static String text175;

    public static String text320;

    public static String text61;

    public static String textEmpty2;

    public static String text334;

    public static String text67;

    public static String text382;

    public static String text41;

    public static String text273;

    public static String text183;

    public static String text279;

    public static String[] text140;

    public static String text401;

    public static String text31;

    public static String text0;

    public static String text92;

    public static String text111;

    public static String text262;

    public static String text458;

    public static String text230;

    public static String text236;

    public static String text319;

    public static String text212;

    public static String text172;

    public static String text351;

    public static String text177;

    public static String text403;

    public static String text187;

    public static String text71;

    public static String text375;

    public static String text72;

    public static String text269;

    public static String text9;

    public static String text370;

    public static String text97;

    public static String text293;

    public static String text59;

    public static String text136;

    public static String text406;

    public static String text298;

    public static String text416;

    public static String text76;

    public static String text128;

    public static String text335;

    public static String text291;

    public static String text12;

    public static String text6;

    public static String text44;

    public static String text120;

    public static String text381;

    public static String text10;

    public static String text332;

    public static String[] text74;

    public static String[] text21;

    public static String text321;

    public static String text16;

    public static String text152;

    public static String text150;

    public static String text62;

    public static String[] text188;

    public static String text242;

    public static String text437;

    public static String text146;

    public static String[] text347;

    public static String[] text173;

    public static String[] text80;

    public static String[] text102;

    public static String[] text160;

    public static String[] text455;

    public static String[] text125;

    public static String text132;

    public static String text151;

    public static String text356;

    public static String text324;

    public static String text50;

    public static String text157;

    public static String text33;

    public static String text428;

    public static String text414;

    // Decodes the packed string table: each entry is length-prefixed and XOR-masked.
    static {
        // The slot count must cover the highest index read anywhere in this class, 466; a higher
        // index would throw ArrayIndexOutOfBoundsException during class initialization or in the
        // constructor.
        String[] paramArray = new String[467];
        // Next free slot, incremented once per decoded entry, so entries land in the array in the
        // order they appear in the input.
        int keyIndex = 0;
        String input = "";
        // Cached length of the current segment, replaced together with input when decoding moves
        // to the second segment.
        int inputLengthInner = input.length();
        // Length of the first entry, which has no length character of its own; every later entry
        // is preceded by one.
        int chunkSize = 3;
        // Starts at -1 because each entry is read after i += 1, which skips its length character;
        // for the first entry that step moves i to 0.
        int i = -1;

        // The outer loop decodes entries of the first segment with key 126; the inner loop
        // continues with the second segment once the first is used up.
        label17:
        while (input.length() > 0) {
            // Reset to 126 on every pass, since continue label17 returns here after each
            // first-segment entry.
            int key = 126;
            i += 1;
            // Trace: with chunkSize 3 and i now 0, this reads characters 0 to 2. Afterwards i += 3
            // makes i 3, the character there gives the next length, and the next pass reads from
            // index 4.
            String substr = input.substring(i, i + chunkSize);
            // -1 routes first-segment entries to the default branch; the value becomes 0 only when
            // the second segment starts.
            int method = -1;

            while (true) {
                // Works on a char array copy because String is immutable; the decoded characters
                // become a new String below.
                char[] chars = substr.toCharArray();
                // Position within the current entry, which drives the mask cycle and restarts at 0
                // for every entry.
                int charLen = 0;
                do {
                    int mask;
                    // The mask cycles with period seven by position within the entry; for example,
                    // position 9 uses case 2 because 9 % 7 = 2, and positions 6, 13, 20 and so on
                    // fall to the default.
                    switch (charLen % 7) {
                        case 0:
                            mask = 2;
                            break;
                        case 1:
                            mask = 115;
                            break;
                        case 2:
                            mask = 79;
                            break;
                        case 3:
                            mask = 100;
                            break;
                        case 4:
                            mask = 66;
                            break;
                        case 5:
                            mask = 77;
                            break;
                        default:
                            mask = 101;
                    }
                    // Each character is XORed with key ^ mask, so the same position decodes
                    // differently in the two segments, since key is 126 in one and 62 in the
                    // other.
                    chars[charLen] = (char) (chars[charLen] ^ (key ^ mask));
                    ++charLen;
                } while (charLen < chars.length);

                // intern() makes equal decoded entries share one String instance, so identity
                // comparison against equal literals elsewhere holds.
                String something = new String(chars).intern();
                switch (method) {
                    case 0:
                        // Second-segment entry: break only leaves the switch and falls through to
                        // the key = 62 step, staying in the inner loop.
                        paramArray[keyIndex++] = something;
                        // Advances past the entry just read. If i is still inside the segment, the
                        // char there is widened to int and used as the next entry's length.
                        if ((i += chunkSize) < inputLengthInner) {
                            chunkSize = input.charAt(i);
                            break;
                        }
                        // When the second segment is exhausted, this exits both loops and the
                        // table is complete.
                        break label17;
                    default:
                        // First-segment entry: continue label17 re-enters the outer loop, which
                        // resets key to 126 and method to -1 for the next entry.
                        paramArray[keyIndex++] = something;
                        if ((i += chunkSize) < inputLengthInner) {
                            chunkSize = input.charAt(i);
                            continue label17;
                        }
                        // First segment finished: input and its cached length are replaced,
                        // chunkSize takes 24 as the fixed length of that segment's first entry,
                        // and i returns to -1. keyIndex is not reset, so those entries follow the
                        // first segment's entries in the array.
                        input = "";
                        inputLengthInner = input.length();
                        chunkSize = 24;
                        i = -1;
                        break;
                }

                // Reached after the segment switch and after each second-segment entry; key 62 and
                // method 0 keep decoding inside the inner loop.
                key = 62;
                i += 1;
                substr = input.substring(i, i + chunkSize);
                method = 0;
            }
        }

        // The table is published only after decoding finishes, and the assignments below read it
        // through Strings.table.
        table = paramArray;
        text271 = Strings.table[337];
        // These fields are usable without constructing an instance, unlike those the constructor
        // fills.
        text132 = Strings.table[132];
        text151 = Strings.table[151];
        text356 = Strings.table[356];
        text324 = Strings.table[324];
        text50 = Strings.table[50];
        text157 = Strings.table[157];
        text33 = Strings.table[33];
        text428 = Strings.table[428];
        text414 = Strings.table[414];
        // Three entries indexed by GameCanvas.stateIndex in textForState, so that index must be 0,
        // 1 or 2.
        text294Arr = new String[]{Strings.table[294], Strings.table[100], Strings.table[450]};
    }

    /**
     * Each call writes every listed static field again from table, so code reading these fields
     * depends on an instance having been created first.
     */
    public Strings() {
        text435 = table[435];
        text68 = table[68];
        text441 = table[441];
        text116 = table[116];
        text326 = table[326];
        text391 = table[391];
        // Each array groups entries whose first element is entry N from the field's name, with the
        // rest taken from scattered indices; some indices, such as 129 and 434, appear in more
        // than one group.
        text173 = new String[]{table[173], table[259], table[275], table[20], table[75], table[49]};
        text80 = new String[]{table[80], table[393], table[129], table[434], table[23]};
        String[] extraRow = {table[209], table[278], table[129], table[434]};
        text85 = table[85];
        text297 = table[297];
        text420 = table[420];
        text119 = table[119];
        text130 = table[130];
        text376 = table[376];
        text410 = table[410];
        text251 = table[251];
        text229 = table[229];
        text170 = table[170];
        text386 = table[386];
        text81 = table[81];
        text135 = table[135];
        text282 = table[282];
        text198 = table[198];
        text285 = table[285];
        text149 = table[149];
        text283 = table[283];
        text289 = table[289];
        text307 = table[307];
        text347 = new String[]{table[347], table[295], table[303]};
        text204 = table[204];
        text261 = table[261];
        text336 = table[336];
        text407 = table[407];
        text286 = table[286];
        text456 = table[456];
        text331 = table[331];
        text373 = table[373];
        text115 = table[115];
        text423 = table[423];
        text327 = table[327];
        text196 = table[196];
        text154 = table[154];
        text2 = table[2];
        textEmpty = "";
        text40 = table[40];
        text389 = table[389];
        text217 = table[217];
        text102 = new String[]{table[102], table[225], table[141], table[390]};
        text302 = table[302];
        text124 = table[124];
        text169 = table[169];
        text314 = table[314];
        text109 = table[109];
        text429 = table[429];
        text371 = table[371];
        text369 = table[369];
        text220 = table[220];
        text52 = table[52];
        text155 = table[155];
        text226 = table[226];
        text364 = table[364];
        text394 = table[394];
        text333 = table[333];
        text57 = table[57];
        text255 = table[255];
        text433 = table[433];
        text338 = table[338];
        text271 = table[271];
        text147 = table[147];
        text190 = table[190];
        text248 = table[248];
        text344 = table[344];
        text13 = table[13];
        text296 = table[296];
        text86 = table[86];
        text77 = table[77];
        text160 = new String[]{table[160], table[430], table[305], table[91]};
        text272 = table[272];
        text466 = table[466];
        text425 = table[425];
        text166 = table[166];
        text402 = table[402];
        text178 = table[178];
        text455 = new String[]{table[455], table[93], table[421], table[446]};
        text66 = table[66];
        text118 = table[118];
        text25 = table[25];
        text192 = table[192];
        text215 = table[215];
        text254 = table[254];
        text352 = table[352];
        text58 = new String[][]{{table[58], table[280], table[315]}, {table[107], table[349], table[232]}, {"", "", table[153]}, {table[110], table[221], table[240]}, {table[144], table[362], table[366]}};
        text300 = table[300];
        text379 = table[379];
        text37 = table[37];
        text191 = table[191];
        text465 = table[465];
        text98 = table[98];
        text451 = table[451];
        text125 = new String[]{table[125], table[263], table[139], table[380], table[34], table[105], table[29], table[95]};
        text65 = table[65];
        text113 = table[113];
        text96 = table[96];
        text317 = table[317];
        text24 = table[24];
        text316 = table[316];
        text194 = table[194];
        text103 = table[103];
        text404 = table[404];
        text301 = table[301];
        text106 = table[106];
        text126 = table[126];
        text270 = table[270];
        text249 = table[249];
        text330 = table[330];
        // Sampled partway through the assignments; the value seen at this point decides whether
        // the MenuView call at the end of the constructor runs.
        boolean flagSet = Flags.isSet();
        text148 = table[148];
        text374 = table[374];
        text397 = table[397];
        text171 = table[171];
        text290 = table[290];
        text260 = table[260];
        text222 = table[222];
        text323 = table[323];
        text79 = table[79];
        text408 = table[408];
        text53 = table[53];
        text84 = table[84];
        text417 = table[417];
        text241 = table[241];
        text82 = table[82];
        text197 = table[197];
        text201 = table[201];
        text137 = table[137];
        text199 = table[199];
        text223 = table[223];
        text313 = table[313];
        text70 = table[70];
        text345 = table[345];
        text405 = table[405];
        text292 = table[292];
        text101 = table[101];
        text418 = table[418];
        text165 = table[165];
        text264 = table[264];
        text339 = table[339];
        text210 = table[210];
        text180 = table[180];
        text156 = table[156];
        text205 = table[205];
        text184 = table[184];
        text440 = table[440];
        text186 = table[186];
        text211 = table[211];
        text48 = table[48];
        text55 = new String[][]{{table[55], ""}, {table[306], ""}};
        text353 = new String[]{table[353], table[213], table[287], table[216], table[69], table[63]};
        text1 = table[1];
        text32 = table[32];
        text268 = new String[]{table[268], table[182], table[284]};
        text424 = new String[]{table[424], table[11]};
        text464 = table[464];
        text73 = table[73];
        text367 = table[367];
        text54 = table[54];
        text443 = table[443];
        text78 = table[78];
        text342 = new String[]{table[342], table[30]};
        text341 = table[341];
        text145 = table[145];
        text355 = table[355];
        text19 = table[19];
        text359 = table[359];
        text461 = new String[]{table[461], table[181], table[257], table[385]};
        text452 = table[452];
        text214 = table[214];
        text442 = table[442];
        text3 = table[3];
        text15 = table[15];
        text457 = table[457];
        text162 = new String[]{table[162], table[208], table[143]};
        text4 = new String[]{table[4], table[5], table[158], table[444], table[422], table[87], table[462]};
        text299 = new String[]{table[299], table[18], table[227], table[174], table[439], table[142], table[46], table[235]};
        text427 = table[427];
        text189 = table[189];
        text412Arr = new String[][]{{table[412], table[409]}, {table[412], table[256]}, {table[117], table[412]}};
        text443b = table[443];
        text7 = new String[]{table[7], table[357], table[14], table[252], table[245]};
        text372 = table[372];
        text383 = table[383];
        text453 = table[453];
        text26 = table[26];
        text322 = table[322];
        text350 = new String[]{table[350], table[266], table[38], table[246]};
        text348 = table[348];
        String[] extraPair = {table[167], table[179]};
        text238 = table[238];
        text193 = table[193];
        text195 = table[195];
        text281 = table[281];
        text244 = table[244];
        text88 = table[88];
        text384 = table[384];
        text258 = new String[]{table[258], table[99]};
        text202 = table[202];
        text219 = table[219];
        text413 = table[413];
        text328 = table[328];
        text363 = table[363];
        text228 = table[228];
        text206 = table[206];
        text164 = table[164];
        text447 = table[447];
        text400 = table[400];
        text39 = table[39];
        text185 = table[185];
        text159 = table[159];
        text329 = table[329];
        text8 = table[8];
        text104 = table[104];
        text377 = table[377];
        text247 = table[247];
        text419 = table[419];
        text448 = table[448];
        text27 = table[27];
        text288 = table[288];
        text89 = table[89];
        text277 = table[277];
        text175 = table[175];
        text320 = table[320];
        text61 = table[61];
        textEmpty2 = "";
        text334 = table[334];
        text67 = table[67];
        text382 = table[382];
        text41 = table[41];
        text273 = table[273];
        text183 = table[183];
        text279 = table[279];
        text140 = new String[]{table[140], table[278], table[304], table[64], table[233]};
        text401 = table[401];
        text36 = table[36];
        text31 = table[31];
        text0 = table[0];
        text92 = table[92];
        text111 = table[111];
        text262 = table[262];
        text458 = table[458];
        text358 = table[358];
        text230 = table[230];
        text236 = table[236];
        text319 = table[319];
        text212 = table[212];
        text172 = table[172];
        text351 = table[351];
        text108 = table[108];
        text177 = table[177];
        text403 = table[403];
        text163 = table[163];
        text187 = table[187];
        text71 = table[71];
        text28 = table[28];
        text375 = table[375];
        text72 = table[72];
        text269 = table[269];
        text9 = table[9];
        text370 = table[370];
        text97 = table[97];
        text293 = table[293];
        text59 = table[59];
        text136 = table[136];
        text406 = table[406];
        text298 = table[298];
        text416 = table[416];
        text76 = table[76];
        text128 = table[128];
        text335 = table[335];
        text291 = table[291];
        text12 = table[12];
        text6 = table[6];
        text44 = table[44];
        text120 = table[120];
        text381 = table[381];
        text10 = table[10];
        text332 = table[332];
        text74 = new String[]{table[74], table[399], table[309]};
        text21 = new String[]{table[21], table[56], table[83], table[310]};
        text321 = table[321];
        text16 = table[16];
        text152 = table[152];
        text150 = table[150];
        text62 = table[62];
        text188 = new String[]{table[188], table[445], table[365]};
        text242 = table[242];
        text437 = table[437];
        text146 = table[146];
        // Runs only when the flag was clear. It passes MenuView's own isDisabled() result back
        // into setEnabled, after every field above has been assigned.
        if (!flagSet) {
            MenuView.setEnabled(MenuView.isDisabled());
        }
    }

    /**
     * Builds a new six-row jagged array on every call, so callers may modify the result without
     * affecting later calls. Row 0 has four entries and rows 1 to 5 have two each; args is not
     * read.
     */
    public static String[][] textTable22(final Object[] args) {
        String[][] rows = new String[6][];
        String[] row = new String[]{table[22], table[224], table[176], table[138]};
        rows[0] = row;
        row = new String[]{table[432], table[426]};
        rows[1] = row;
        row = new String[]{table[168], table[318]};
        rows[2] = row;
        row = new String[]{table[459], table[112]};
        rows[3] = row;
        row = new String[]{table[267], table[308]};
        rows[4] = row;
        row = new String[]{table[42], table[90]};
        rows[5] = row;
        return rows;
    }

    /**
     * The result depends only on GameCanvas.stateIndex; for example, index 1 returns entry 100.
     * Any index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    public static String textForState(final Object[] args) {
        return text294Arr[GameCanvas.stateIndex];
    }

    /**
     * Picks entry 368 when MainScreen.gameOver is true, and otherwise text283, which is null until
     * the constructor has run at least once.
     */
    public static String text368OrDefault(final Object[] args) {
        return MainScreen.gameOver ? table[368] : text283;
    }

    /**
     * Returns a fresh 2x2 array holding entries 312 and 436 in row 0 and entries 398 and 387 in
     * row 1.
     */
    public static String[][] textTable312(final Object[] args) {
        String[][] rows = new String[2][];
        String[] row = new String[]{table[312], table[436]};
        rows[0] = row;
        row = new String[]{table[398], table[387]};
        rows[1] = row;
        return rows;
    }

    /**
     * Three rows of two entries each, rebuilt on every call so that no caller shares another's
     * array.
     */
    public static String[][] textTable415(final Object[] args) {
        String[][] rows = new String[3][];
        String[] row = new String[]{table[415], table[411]};
        rows[0] = row;
        row = new String[]{table[265], table[449]};
        rows[1] = row;
        row = new String[]{table[121], table[45]};
        rows[2] = row;
        return rows;
    }

    /**
     * Makes the same choice as text368OrDefault, but returns entry 133 in the game-over case and
     * shares the text283 fallback.
     */
    public static String text133OrDefault(final Object[] args) {
        return MainScreen.gameOver ? table[133] : text283;
    }

    /**
     * Three rows of two entries, allocated anew on each call.
     */
    public static String[][] textTable431(final Object[] args) {
        String[][] rows = new String[3][];
        String[] row = new String[]{table[431], table[276]};
        rows[0] = row;
        row = new String[]{table[43], table[47]};
        rows[1] = row;
        row = new String[]{table[51], table[392]};
        rows[2] = row;
        return rows;
    }

    /**
     * Eight rows, where only row 0 holds two entries (200 and 354) and rows 1 to 7 hold one each,
     * so callers must check each row's length.
     */
    public static String[][] textTable200(final Object[] args) {
        String[][] rows = new String[8][];
        String[] row = new String[]{table[200], table[354]};
        rows[0] = row;
        row = new String[]{table[134]};
        rows[1] = row;
        row = new String[]{table[311]};
        rows[2] = row;
        row = new String[]{table[60]};
        rows[3] = row;
        row = new String[]{table[234]};
        rows[4] = row;
        row = new String[]{table[127]};
        rows[5] = row;
        row = new String[]{table[35]};
        rows[6] = row;
        row = new String[]{table[250]};
        rows[7] = row;
        return rows;
    }

    /**
     * Wraps entry 237 in a new one-element array on each call.
     */
    public static String[] textList237(final Object[] args) {
        return new String[]{table[237]};
    }

    /**
     * A new 1x1 array whose single cell holds entry 17.
     */
    public static String[][] textTable17(final Object[] args) {
        return new String[][]{{table[17]}};
    }

    /**
     * Four rows: row 0 has three entries and the others have two each.
     */
    public static String[][] textTable325(final Object[] args) {
        String[][] rows = new String[4][];
        String[] row = new String[]{table[325], table[388], table[396]};
        rows[0] = row;
        row = new String[]{table[360], table[361]};
        rows[1] = row;
        row = new String[]{table[122], table[161]};
        rows[2] = row;
        row = new String[]{table[218], table[123]};
        rows[3] = row;
        return rows;
    }

    /**
     * Seven rows of uneven length, holding six, two, two, three, one, two and three entries in
     * that order.
     */
    public static String[][] textTable460(final Object[] args) {
        String[][] rows = new String[7][];
        String[] row = new String[]{table[460], table[438], table[253], table[243], table[131], table[463]};
        rows[0] = row;
        row = new String[]{table[395], table[454]};
        rows[1] = row;
        row = new String[]{table[203], table[274]};
        rows[2] = row;
        row = new String[]{table[378], table[94], table[340]};
        rows[3] = row;
        row = new String[]{table[343]};
        rows[4] = row;
        row = new String[]{table[114], table[207]};
        rows[5] = row;
        row = new String[]{table[346], table[231], table[239]};
        rows[6] = row;
        return rows;
    }

    /**
     * Set once in the static initializer and read only by textForState.
     */
    private static String[] text294Arr;

    /**
     * Filled once during class initialization. Being final fixes the reference, and no code in
     * this class writes its elements afterwards.
     */
    private static final String[] table;
}
