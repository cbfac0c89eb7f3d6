/*
 * Holds three hundred named int constants and nothing else: there are no methods, no state that
 * changes, and no path of calls between members. Each field's decimal value equals the hexadecimal
 * number spelled by the eight digits after the res prefix in its name, so every value lies between
 * 2130903040 and 2130904164. Because the fields are static, final and set from literals, Java
 * treats them as compile-time constants, and other classes that read them get the literal copied
 * in when they are compiled.
 */
package app.res;

/**
 * Declared final, so no subclass can add or shadow constants. Every member is static, so callers
 * read values through the class name and never need an instance. Reading a constant variable does
 * not trigger class initialization, so no call order or setup step is needed before any field is
 * used.
 */
public final class ResourceIds {
    /**
     * The name and the value agree: 0x7f030065 is 0x7f030000 plus 0x65, that is 2130903040 plus
     * 101, giving 2130903141. Keep that relation when adding or editing a field, because the
     * compiler cannot catch a value that drifts from its name.
     */
    public static final int res7f030065 = 2130903141;
    /**
     * The offsets jump within each run of declarations (0x65, then 0x126, which is 294 above the
     * base), so position in the file says nothing about numeric order. Search by value or by name,
     * not by where a field sits.
     */
    public static final int res7f030126 = 2130903334;
    public static final int res7f0301ea = 2130903530;
    public static final int res7f0302ae = 2130903726;
    public static final int res7f030372 = 2130903922;
    /**
     * Offsets above 0xff follow the same rule: 0x435 is 1077, and 2130903040 plus 1077 is
     * 2130904117. Every value stays below Integer.MAX_VALUE, 2147483647, so none wraps to a
     * negative int.
     */
    public static final int res7f030435 = 2130904117;
    public static final int res7f030067 = 2130903143;
    public static final int res7f03012a = 2130903338;
    public static final int res7f0301ee = 2130903534;
    public static final int res7f0302b2 = 2130903730;
    public static final int res7f030375 = 2130903925;
    public static final int res7f030438 = 2130904120;
    public static final int res7f03006b = 2130903147;
    public static final int res7f03012e = 2130903342;
    public static final int res7f0301f2 = 2130903538;
    public static final int res7f0302b6 = 2130903734;
    public static final int res7f030379 = 2130903929;
    public static final int res7f03043c = 2130904124;
    public static final int res7f03006f = 2130903151;
    public static final int res7f030132 = 2130903346;
    public static final int res7f0301f6 = 2130903542;
    /**
     * As constant variables, these fields may serve as case labels in a switch on an int. Java
     * forbids two fields with the same name in one class, and each value follows from its name. So
     * the values are all distinct, and no two of them can collide as case labels.
     */
    public static final int res7f0302b9 = 2130903737;
    public static final int res7f03037c = 2130903932;
    public static final int res7f030440 = 2130904128;
    public static final int res7f030073 = 2130903155;
    public static final int res7f030136 = 2130903350;
    public static final int res7f0301f9 = 2130903545;
    public static final int res7f0302bd = 2130903741;
    public static final int res7f030380 = 2130903936;
    public static final int res7f030444 = 2130904132;
    public static final int res7f030077 = 2130903159;
    public static final int res7f03013a = 2130903354;
    public static final int res7f0301fd = 2130903549;
    public static final int res7f0302c0 = 2130903744;
    public static final int res7f030384 = 2130903940;
    public static final int res7f030448 = 2130904136;
    public static final int res7f03007a = 2130903162;
    public static final int res7f03013d = 2130903357;
    public static final int res7f030202 = 2130903554;
    public static final int res7f0302c4 = 2130903748;
    /**
     * Changing a value here does not update classes that were already compiled against the old
     * one, because the literal was copied into them. Rebuild every dependent class after any edit,
     * or different classes will disagree on the same number.
     */
    public static final int res7f030388 = 2130903944;
    public static final int res7f03044c = 2130904140;
    public static final int res7f03007e = 2130903166;
    public static final int res7f030141 = 2130903361;
    public static final int res7f030206 = 2130903558;
    public static final int res7f0302c8 = 2130903752;
    public static final int res7f03038c = 2130903948;
    public static final int res7f03044f = 2130904143;
    public static final int res7f030082 = 2130903170;
    public static final int res7f030146 = 2130903366;
    public static final int res7f03020a = 2130903562;
    public static final int res7f0302cc = 2130903756;
    public static final int res7f030390 = 2130903952;
    /**
     * Ordering by the hex suffix of the name and ordering by value coincide. For example, this
     * field's 2130904145, at offset 0x451, is larger than the value of every field whose suffix is
     * smaller. Sorting the names therefore gives numeric order.
     */
    public static final int res7f030451 = 2130904145;
    public static final int res7f030085 = 2130903173;
    public static final int res7f03014a = 2130903370;
    public static final int res7f03020e = 2130903566;
    public static final int res7f0302d0 = 2130903760;
    public static final int res7f030393 = 2130903955;
    public static final int res7f030455 = 2130904149;
    public static final int res7f030089 = 2130903177;
    public static final int res7f03014e = 2130903374;
    public static final int res7f030212 = 2130903570;
    public static final int res7f0302d4 = 2130903764;
    public static final int res7f030395 = 2130903957;
    public static final int res7f030459 = 2130904153;
    public static final int res7f03008c = 2130903180;
    public static final int res7f030152 = 2130903378;
    public static final int res7f030216 = 2130903574;
    public static final int res7f0302d7 = 2130903767;
    public static final int res7f030399 = 2130903961;
    public static final int res7f03045d = 2130904157;
    public static final int res7f030090 = 2130903184;
    public static final int res7f030156 = 2130903382;
    public static final int res7f03021a = 2130903578;
    public static final int res7f0302d9 = 2130903769;
    public static final int res7f03039d = 2130903965;
    public static final int res7f030461 = 2130904161;
    public static final int res7f030094 = 2130903188;
    public static final int res7f03015a = 2130903386;
    public static final int res7f03021d = 2130903581;
    public static final int res7f0302dd = 2130903773;
    public static final int res7f0303a1 = 2130903969;
    /**
     * This field has the largest value in the class: offset 0x464, which is 1124, gives
     * 2130904164. No other field's suffix exceeds 0x464.
     */
    public static final int res7f030464 = 2130904164;
    public static final int res7f030098 = 2130903192;
    public static final int res7f03015e = 2130903390;
    public static final int res7f030221 = 2130903585;
    public static final int res7f0302e1 = 2130903777;
    public static final int res7f0303a5 = 2130903973;
    public static final int res7f03009c = 2130903196;
    public static final int res7f030161 = 2130903393;
    public static final int res7f030224 = 2130903588;
    public static final int res7f0302e5 = 2130903781;
    public static final int res7f0303a8 = 2130903976;
    /**
     * Hex letters in a suffix must not be read as decimal: 0xa0 is 160, not 100, so the value is
     * 2130903040 plus 160, which is 2130903200.
     */
    public static final int res7f0300a0 = 2130903200;
    public static final int res7f030165 = 2130903397;
    public static final int res7f030228 = 2130903592;
    public static final int res7f0302e9 = 2130903785;
    public static final int res7f0303ac = 2130903980;
    public static final int res7f0300a3 = 2130903203;
    public static final int res7f030168 = 2130903400;
    public static final int res7f03022c = 2130903596;
    public static final int res7f0302ec = 2130903788;
    public static final int res7f0303af = 2130903983;
    public static final int res7f0300a5 = 2130903205;
    public static final int res7f03016c = 2130903404;
    public static final int res7f030230 = 2130903600;
    public static final int res7f0302f0 = 2130903792;
    public static final int res7f0303b3 = 2130903987;
    public static final int res7f0300a9 = 2130903209;
    public static final int res7f030170 = 2130903408;
    public static final int res7f030234 = 2130903604;
    public static final int res7f0302f3 = 2130903795;
    public static final int res7f0303b8 = 2130903992;
    public static final int res7f0300ad = 2130903213;
    public static final int res7f030174 = 2130903412;
    public static final int res7f030238 = 2130903608;
    public static final int res7f0302f7 = 2130903799;
    public static final int res7f0303bc = 2130903996;
    public static final int res7f0300b1 = 2130903217;
    public static final int res7f030178 = 2130903416;
    public static final int res7f03023b = 2130903611;
    public static final int res7f0302fc = 2130903804;
    public static final int res7f0303c0 = 2130904000;
    public static final int res7f0300b5 = 2130903221;
    public static final int res7f03017c = 2130903420;
    public static final int res7f03023d = 2130903613;
    public static final int res7f030300 = 2130903808;
    public static final int res7f0303c4 = 2130904004;
    public static final int res7f0300b8 = 2130903224;
    public static final int res7f03017f = 2130903423;
    public static final int res7f030241 = 2130903617;
    public static final int res7f030304 = 2130903812;
    public static final int res7f0303c8 = 2130904008;
    public static final int res7f0300bc = 2130903228;
    public static final int res7f030181 = 2130903425;
    public static final int res7f030245 = 2130903621;
    public static final int res7f030308 = 2130903816;
    public static final int res7f0303cc = 2130904012;
    public static final int res7f0300bf = 2130903231;
    public static final int res7f030185 = 2130903429;
    public static final int res7f030249 = 2130903625;
    public static final int res7f03030c = 2130903820;
    public static final int res7f0303cf = 2130904015;
    /**
     * This is the only field with offset zero, so it holds the smallest value: 0x7f030000 is
     * exactly 2130903040, the base that every other value is measured from. Its place in the
     * middle of the list is further proof that the list is not sorted.
     */
    public static final int res7f030000 = 2130903040;
    public static final int res7f0300c3 = 2130903235;
    public static final int res7f030189 = 2130903433;
    public static final int res7f03024d = 2130903629;
    public static final int res7f030310 = 2130903824;
    public static final int res7f0303d3 = 2130904019;
    /**
     * Small offsets carry leading zeros in the name. Read res7f030003 as the full eight hex digits
     * 7f030003, giving offset 3 and value 2130903043, not as some shorter number taken from the
     * tail of the name.
     */
    public static final int res7f030003 = 2130903043;
    public static final int res7f0300c8 = 2130903240;
    public static final int res7f03018d = 2130903437;
    public static final int res7f030250 = 2130903632;
    public static final int res7f030313 = 2130903827;
    public static final int res7f0303d8 = 2130904024;
    public static final int res7f030007 = 2130903047;
    public static final int res7f0300cc = 2130903244;
    public static final int res7f030191 = 2130903441;
    public static final int res7f030254 = 2130903636;
    public static final int res7f030317 = 2130903831;
    public static final int res7f0303dc = 2130904028;
    /**
     * Offset 0xc is twelve, so this value is 2130903052. A single hex letter adds ten to fifteen
     * to the base, not the digit it might appear to be.
     */
    public static final int res7f03000c = 2130903052;
    public static final int res7f0300d0 = 2130903248;
    public static final int res7f030194 = 2130903444;
    public static final int res7f030258 = 2130903640;
    public static final int res7f03031c = 2130903836;
    public static final int res7f0303e0 = 2130904032;
    public static final int res7f030010 = 2130903056;
    public static final int res7f0300d4 = 2130903252;
    public static final int res7f030198 = 2130903448;
    public static final int res7f03025b = 2130903643;
    public static final int res7f030320 = 2130903840;
    public static final int res7f0303e4 = 2130904036;
    public static final int res7f030014 = 2130903060;
    public static final int res7f0300d8 = 2130903256;
    public static final int res7f03019c = 2130903452;
    public static final int res7f03025f = 2130903647;
    public static final int res7f030324 = 2130903844;
    public static final int res7f0303e8 = 2130904040;
    public static final int res7f030018 = 2130903064;
    public static final int res7f0300dc = 2130903260;
    public static final int res7f03019f = 2130903455;
    /**
     * To find the field that matches a value, subtract 2130903040 and write the rest in hex. For
     * example, 2130903650 minus 2130903040 is 610, which is 0x262 and names this field.
     */
    public static final int res7f030262 = 2130903650;
    public static final int res7f030328 = 2130903848;
    public static final int res7f0303ec = 2130904044;
    public static final int res7f03001c = 2130903068;
    public static final int res7f0300e0 = 2130903264;
    public static final int res7f0301a3 = 2130903459;
    public static final int res7f030266 = 2130903654;
    public static final int res7f03032c = 2130903852;
    public static final int res7f0303f0 = 2130904048;
    public static final int res7f030020 = 2130903072;
    public static final int res7f0300e3 = 2130903267;
    public static final int res7f0301a6 = 2130903462;
    public static final int res7f03026a = 2130903658;
    public static final int res7f030330 = 2130903856;
    public static final int res7f0303f3 = 2130904051;
    public static final int res7f030023 = 2130903075;
    public static final int res7f0300e7 = 2130903271;
    public static final int res7f0301aa = 2130903466;
    public static final int res7f03026e = 2130903662;
    public static final int res7f030334 = 2130903860;
    public static final int res7f0303f7 = 2130904055;
    public static final int res7f030027 = 2130903079;
    public static final int res7f0300ea = 2130903274;
    public static final int res7f0301ae = 2130903470;
    public static final int res7f030272 = 2130903666;
    public static final int res7f030337 = 2130903863;
    public static final int res7f0303fa = 2130904058;
    public static final int res7f03002c = 2130903084;
    public static final int res7f0300ee = 2130903278;
    public static final int res7f0301b2 = 2130903474;
    public static final int res7f030276 = 2130903670;
    public static final int res7f03033b = 2130903867;
    public static final int res7f0303fe = 2130904062;
    public static final int res7f030030 = 2130903088;
    public static final int res7f0300f2 = 2130903282;
    public static final int res7f0301b6 = 2130903478;
    public static final int res7f030279 = 2130903673;
    public static final int res7f03033e = 2130903870;
    public static final int res7f030402 = 2130904066;
    public static final int res7f030034 = 2130903092;
    public static final int res7f0300f6 = 2130903286;
    public static final int res7f0301ba = 2130903482;
    /**
     * Not every offset in the range has a field. 0x279 and 0x27b exist but 0x27a does not, so
     * counting upward from the base will hit numbers that no constant here names.
     */
    public static final int res7f03027b = 2130903675;
    public static final int res7f030342 = 2130903874;
    public static final int res7f030406 = 2130904070;
    public static final int res7f030038 = 2130903096;
    public static final int res7f0300fa = 2130903290;
    public static final int res7f0301bd = 2130903485;
    public static final int res7f03027f = 2130903679;
    public static final int res7f030346 = 2130903878;
    public static final int res7f03040a = 2130904074;
    public static final int res7f03003c = 2130903100;
    public static final int res7f0300fe = 2130903294;
    public static final int res7f0301bf = 2130903487;
    public static final int res7f030283 = 2130903683;
    public static final int res7f03034a = 2130903882;
    public static final int res7f03040e = 2130904078;
    public static final int res7f030040 = 2130903104;
    public static final int res7f030101 = 2130903297;
    public static final int res7f0301c3 = 2130903491;
    public static final int res7f030287 = 2130903687;
    public static final int res7f03034e = 2130903886;
    public static final int res7f030411 = 2130904081;
    public static final int res7f030044 = 2130903108;
    public static final int res7f030103 = 2130903299;
    public static final int res7f0301c7 = 2130903495;
    public static final int res7f03028b = 2130903691;
    public static final int res7f030352 = 2130903890;
    /**
     * Offset 0x413 is 1043, which gives 2130904083. Like every value here it is a positive int, so
     * comparisons, hashing and use as a map key behave the same as for any ordinary positive
     * number.
     */
    public static final int res7f030413 = 2130904083;
    public static final int res7f030047 = 2130903111;
    public static final int res7f030107 = 2130903303;
    public static final int res7f0301cb = 2130903499;
    public static final int res7f03028e = 2130903694;
    public static final int res7f030355 = 2130903893;
    public static final int res7f030417 = 2130904087;
    public static final int res7f03004b = 2130903115;
    public static final int res7f03010b = 2130903307;
    public static final int res7f0301cf = 2130903503;
    public static final int res7f030292 = 2130903698;
    public static final int res7f030357 = 2130903895;
    public static final int res7f03041b = 2130904091;
    public static final int res7f03004e = 2130903118;
    public static final int res7f03010f = 2130903311;
    public static final int res7f0301d2 = 2130903506;
    public static final int res7f030295 = 2130903701;
    public static final int res7f03035b = 2130903899;
    public static final int res7f03041f = 2130904095;
    public static final int res7f030052 = 2130903122;
    public static final int res7f030113 = 2130903315;
    public static final int res7f0301d6 = 2130903510;
    public static final int res7f030299 = 2130903705;
    public static final int res7f03035f = 2130903903;
    public static final int res7f030423 = 2130904099;
    public static final int res7f030056 = 2130903126;
    public static final int res7f030116 = 2130903318;
    /**
     * The class has no methods, so any lookup from number to name, or any check that an incoming
     * int is one of these values, must be written by callers. Nothing here rejects an int outside
     * this set.
     */
    public static final int res7f0301d9 = 2130903513;
    public static final int res7f03029e = 2130903710;
    public static final int res7f030363 = 2130903907;
    public static final int res7f030426 = 2130904102;
    public static final int res7f03005a = 2130903130;
    public static final int res7f03011a = 2130903322;
    public static final int res7f0301dd = 2130903517;
    public static final int res7f0302a2 = 2130903714;
    public static final int res7f030367 = 2130903911;
    public static final int res7f03042a = 2130904106;
    public static final int res7f03005e = 2130903134;
    public static final int res7f03011d = 2130903325;
    public static final int res7f0301e2 = 2130903522;
    public static final int res7f0302a6 = 2130903718;
    public static final int res7f03036a = 2130903914;
    public static final int res7f03042e = 2130904110;
    public static final int res7f030062 = 2130903138;
    public static final int res7f030121 = 2130903329;
    public static final int res7f0301e6 = 2130903526;
    public static final int res7f0302aa = 2130903722;
    public static final int res7f03036e = 2130903918;
    /**
     * This is the last declared field. Its offset 0x431 is 1073, giving 2130904113, which is
     * neither the largest nor the smallest value. Again, the order in the file carries no numeric
     * meaning.
     */
    public static final int res7f030431 = 2130904113;
}
