/*
 * Holds a table of Android resource id constants as public static int fields of an abstract class
 * that extends R.layout, so each value is read as ResourceIdsPrimary.ID_ plus a suffix, and
 * R.layout's static members can be reached through the same class name. Each field's name spells
 * its own value in hexadecimal after ID_. Every value shares the high bytes 0x7F0D, in the Android
 * package/type/entry id layout, so it equals 2131558400 plus a 16-bit entry. There are no methods;
 * the only state is these fields, set once when the class is initialized. Declaration order does
 * not follow numeric order, so look a field up by name, not by position.
 */
package app.res;

/**
 * Declared abstract so it is not instantiated; every member is static and is reached through the
 * class name. A field declared here with the same name as a static field of R.layout hides the
 * inherited one.
 */
public
abstract

class ResourceIdsPrimary extends R.layout
{
	/**
	 * The scheme used throughout, worked once: 0x7F0D0000 is 127 times 16777216 plus 13 times
	 * 65536, that is 2130706432 + 851968 = 2131558400. Adding the entry 0x0036 (54) gives the
	 * 2131558454 assigned here. The top byte 0x7F is below 0x80, so every value in this class
	 * stays positive as a Java int.
	 */
	public static
	int ID_7F0D0036
	= 2131558454;

	/**
	 * These fields are static but not final, so they are not constant expressions. javac does not
	 * inline them into other classes, each read fetches the current value at run time, and they
	 * cannot be used as case labels in a switch. Because they are public, any code can also assign
	 * to them.
	 */
	public static
	int ID_7F0D006C
	= 2131558508;

	/**
	 * 0x00A0 is 160, giving 2131558560. The third column rises from here through 0x00B4 before it
	 * jumps.
	 */
	public static
	int ID_7F0D00A0
	= 2131558560;

	/**
	 * Entry 0x010A is 266, so the value is 2131558400 + 266 = 2131558666. The name's suffix and
	 * the decimal value must be edited together, or they will stop agreeing.
	 */
	public static
	int ID_7F0D010A
	= 2131558666;

	public static
	int ID_7F0D015D
	= 2131558749;

	public static
	int ID_7F0D0191
	= 2131558801;

	public static
	int ID_7F0D01C5
	= 2131558853;

	public static
	int ID_7F0D01F9
	= 2131558905;

	public static
	int ID_7F0D022E
	= 2131558958;

	public static
	int ID_7F0D02B7
	= 2131559095;

	/**
	 * This field closes the first block: 0x02F0 is 752, giving 2131559152. Across a block the
	 * entries rise by uneven steps (0x0036, 0x006C, 0x00A0, up to 0x02F0), so fields that sit next
	 * to each other in the source are not next to each other in value.
	 */
	public static
	int ID_7F0D02F0
	= 2131559152;



	/**
	 * Each new block repeats the same columns, shifted up by one or a few entries. This block
	 * starts at 0x0038 (56, giving 2131558456), where the first block started at 0x0036. Ascending
	 * numeric order therefore runs down a column across blocks, not down the file.
	 */
	public static
	int ID_7F0D0038
	= 2131558456;

	public static
	int ID_7F0D006D
	= 2131558509;

	public static
	int ID_7F0D00A1
	= 2131558561;

	public static
	int ID_7F0D010B
	= 2131558667;

	public static
	int ID_7F0D015E
	= 2131558750;

	public static
	int ID_7F0D0192
	= 2131558802;

	public static
	int ID_7F0D01C6
	= 2131558854;

	public static
	int ID_7F0D01FA
	= 2131558906;

	public static
	int ID_7F0D022F
	= 2131558959;

	public static
	int ID_7F0D02B8
	= 2131559096;

	/**
	 * 0x02F1 is 753, one above the 0x02F0 that closes the previous block, giving 2131559153.
	 */
	public static
	int ID_7F0D02F1
	= 2131559153;



	public static
	int ID_7F0D0039
	= 2131558457;

	public static
	int ID_7F0D006E
	= 2131558510;

	public static
	int ID_7F0D00A2
	= 2131558562;

	public static
	int ID_7F0D010C
	= 2131558668;

	public static
	int ID_7F0D015F
	= 2131558751;

	public static
	int ID_7F0D0193
	= 2131558803;

	public static
	int ID_7F0D01C7
	= 2131558855;

	public static
	int ID_7F0D01FB
	= 2131558907;

	public static
	int ID_7F0D0230
	= 2131558960;

	/**
	 * 0x02B9 is 697, so 2131558400 + 697 = 2131559097. The step from 0x0230 (560) to this entry is
	 * 137, the widest step inside this block.
	 */
	public static
	int ID_7F0D02B9
	= 2131559097;

	public static
	int ID_7F0D02F2
	= 2131559154;



	public static
	int ID_7F0D003A
	= 2131558458;

	public static
	int ID_7F0D006F
	= 2131558511;

	public static
	int ID_7F0D00A3
	= 2131558563;

	public static
	int ID_7F0D010D
	= 2131558669;

	public static
	int ID_7F0D0160
	= 2131558752;

	public static
	int ID_7F0D0194
	= 2131558804;

	public static
	int ID_7F0D01C8
	= 2131558856;

	public static
	int ID_7F0D01FC
	= 2131558908;

	public static
	int ID_7F0D0231
	= 2131558961;

	public static
	int ID_7F0D02BA
	= 2131559098;

	public static
	int ID_7F0D02F3
	= 2131559155;



	public static
	int ID_7F0D003B
	= 2131558459;

	public static
	int ID_7F0D0070
	= 2131558512;

	public static
	int ID_7F0D00A4
	= 2131558564;

	public static
	int ID_7F0D010E
	= 2131558670;

	public static
	int ID_7F0D0161
	= 2131558753;

	public static
	int ID_7F0D0195
	= 2131558805;

	public static
	int ID_7F0D01C9
	= 2131558857;

	public static
	int ID_7F0D01FD
	= 2131558909;

	public static
	int ID_7F0D0232
	= 2131558962;

	public static
	int ID_7F0D02BB
	= 2131559099;

	/**
	 * 0x02F4 is 756, giving 2131559156. The last column has risen by exactly one per block from
	 * 0x02F0 up to here.
	 */
	public static
	int ID_7F0D02F4
	= 2131559156;



	public static
	int ID_7F0D003C
	= 2131558460;

	public static
	int ID_7F0D0071
	= 2131558513;

	public static
	int ID_7F0D00A5
	= 2131558565;

	public static
	int ID_7F0D010F
	= 2131558671;

	public static
	int ID_7F0D0162
	= 2131558754;

	public static
	int ID_7F0D0196
	= 2131558806;

	public static
	int ID_7F0D01CA
	= 2131558858;

	public static
	int ID_7F0D01FE
	= 2131558910;

	public static
	int ID_7F0D0233
	= 2131558963;

	/**
	 * Here the tenth column steps by two, from 0x02BB in the block above to 0x02BD (701, giving
	 * 2131559101). The last column jumps from 0x02F4 to 0x02F8 (760, giving 2131559160), so
	 * neighbouring blocks do not always differ by one.
	 */
	public static
	int ID_7F0D02BD
	= 2131559101;

	public static
	int ID_7F0D02F8
	= 2131559160;



	public static
	int ID_7F0D003D
	= 2131558461;

	public static
	int ID_7F0D0072
	= 2131558514;

	public static
	int ID_7F0D00A6
	= 2131558566;

	public static
	int ID_7F0D0110
	= 2131558672;

	public static
	int ID_7F0D0163
	= 2131558755;

	public static
	int ID_7F0D0197
	= 2131558807;

	public static
	int ID_7F0D01CB
	= 2131558859;

	public static
	int ID_7F0D01FF
	= 2131558911;

	public static
	int ID_7F0D0234
	= 2131558964;

	public static
	int ID_7F0D02BE
	= 2131559102;

	public static
	int ID_7F0D02F9
	= 2131559161;



	public static
	int ID_7F0D003E
	= 2131558462;

	public static
	int ID_7F0D0073
	= 2131558515;

	public static
	int ID_7F0D00A7
	= 2131558567;

	public static
	int ID_7F0D0111
	= 2131558673;

	public static
	int ID_7F0D0164
	= 2131558756;

	public static
	int ID_7F0D0198
	= 2131558808;

	public static
	int ID_7F0D01CC
	= 2131558860;

	public static
	int ID_7F0D0200
	= 2131558912;

	public static
	int ID_7F0D0235
	= 2131558965;

	/**
	 * 0x02C1 is 705, giving 2131559105. In this block the tenth column advances by three from
	 * 0x02BE.
	 */
	public static
	int ID_7F0D02C1
	= 2131559105;

	public static
	int ID_7F0D02FA
	= 2131559162;



	/**
	 * The first column moves from 0x003E to 0x0040 here; 0x0040 is 64, so the value is 2131558464.
	 */
	public static
	int ID_7F0D0040
	= 2131558464;

	public static
	int ID_7F0D0074
	= 2131558516;

	public static
	int ID_7F0D00A8
	= 2131558568;

	public static
	int ID_7F0D0112
	= 2131558674;

	public static
	int ID_7F0D0165
	= 2131558757;

	public static
	int ID_7F0D0199
	= 2131558809;

	public static
	int ID_7F0D01CD
	= 2131558861;

	public static
	int ID_7F0D0201
	= 2131558913;

	public static
	int ID_7F0D0236
	= 2131558966;

	public static
	int ID_7F0D02C2
	= 2131559106;

	/**
	 * 0x02FC is 764, giving 2131559164. The last column steps by two from 0x02FA.
	 */
	public static
	int ID_7F0D02FC
	= 2131559164;



	public static
	int ID_7F0D0041
	= 2131558465;

	public static
	int ID_7F0D0075
	= 2131558517;

	public static
	int ID_7F0D00A9
	= 2131558569;

	public static
	int ID_7F0D0113
	= 2131558675;

	public static
	int ID_7F0D0166
	= 2131558758;

	public static
	int ID_7F0D019A
	= 2131558810;

	public static
	int ID_7F0D01CE
	= 2131558862;

	public static
	int ID_7F0D0202
	= 2131558914;

	public static
	int ID_7F0D0237
	= 2131558967;

	public static
	int ID_7F0D02C3
	= 2131559107;

	/**
	 * 0x02FD is 765, giving 2131559165, the largest entry and value declared in this class.
	 */
	public static
	int ID_7F0D02FD
	= 2131559165;



	public static
	int ID_7F0D0042
	= 2131558466;

	public static
	int ID_7F0D0076
	= 2131558518;

	public static
	int ID_7F0D00AA
	= 2131558570;

	public static
	int ID_7F0D0114
	= 2131558676;

	public static
	int ID_7F0D0167
	= 2131558759;

	public static
	int ID_7F0D019B
	= 2131558811;

	public static
	int ID_7F0D01CF
	= 2131558863;

	public static
	int ID_7F0D0203
	= 2131558915;

	public static
	int ID_7F0D0238
	= 2131558968;

	/**
	 * From here the blocks hold ten fields, ending in the 0x02Cx column: 0x02C4 is 708, giving
	 * 2131559108.
	 */
	public static
	int ID_7F0D02C4
	= 2131559108;



	public static
	int ID_7F0D0043
	= 2131558467;

	public static
	int ID_7F0D0077
	= 2131558519;

	public static
	int ID_7F0D00AB
	= 2131558571;

	public static
	int ID_7F0D0115
	= 2131558677;

	public static
	int ID_7F0D0168
	= 2131558760;

	public static
	int ID_7F0D019C
	= 2131558812;

	public static
	int ID_7F0D01D0
	= 2131558864;

	public static
	int ID_7F0D0204
	= 2131558916;

	public static
	int ID_7F0D0239
	= 2131558969;

	public static
	int ID_7F0D02C5
	= 2131559109;



	public static
	int ID_7F0D0044
	= 2131558468;

	public static
	int ID_7F0D0078
	= 2131558520;

	public static
	int ID_7F0D00AC
	= 2131558572;

	public static
	int ID_7F0D0116
	= 2131558678;

	public static
	int ID_7F0D0169
	= 2131558761;

	public static
	int ID_7F0D019D
	= 2131558813;

	public static
	int ID_7F0D01D1
	= 2131558865;

	public static
	int ID_7F0D0205
	= 2131558917;

	public static
	int ID_7F0D023A
	= 2131558970;

	/**
	 * 0x02C7 is 711, giving 2131559111. This column steps by two from 0x02C5 in the block above.
	 */
	public static
	int ID_7F0D02C7
	= 2131559111;



	public static
	int ID_7F0D0045
	= 2131558469;

	public static
	int ID_7F0D0079
	= 2131558521;

	public static
	int ID_7F0D00AD
	= 2131558573;

	public static
	int ID_7F0D0117
	= 2131558679;

	public static
	int ID_7F0D016A
	= 2131558762;

	public static
	int ID_7F0D019E
	= 2131558814;

	public static
	int ID_7F0D01D2
	= 2131558866;

	public static
	int ID_7F0D0206
	= 2131558918;

	public static
	int ID_7F0D023B
	= 2131558971;

	public static
	int ID_7F0D02C8
	= 2131559112;



	public static
	int ID_7F0D0046
	= 2131558470;

	public static
	int ID_7F0D007A
	= 2131558522;

	public static
	int ID_7F0D00AE
	= 2131558574;

	/**
	 * 0x0118 is 280, giving 2131558680. The fourth column has risen by one per block from 0x010A
	 * up to this point.
	 */
	public static
	int ID_7F0D0118
	= 2131558680;

	public static
	int ID_7F0D016B
	= 2131558763;

	public static
	int ID_7F0D019F
	= 2131558815;

	public static
	int ID_7F0D01D3
	= 2131558867;

	public static
	int ID_7F0D0207
	= 2131558919;

	public static
	int ID_7F0D023C
	= 2131558972;

	public static
	int ID_7F0D02C9
	= 2131559113;



	public static
	int ID_7F0D0047
	= 2131558471;

	public static
	int ID_7F0D007B
	= 2131558523;

	public static
	int ID_7F0D00AF
	= 2131558575;

	public static
	int ID_7F0D0119
	= 2131558681;

	public static
	int ID_7F0D016C
	= 2131558764;

	public static
	int ID_7F0D01A0
	= 2131558816;

	public static
	int ID_7F0D01D4
	= 2131558868;

	public static
	int ID_7F0D0208
	= 2131558920;

	public static
	int ID_7F0D023D
	= 2131558973;

	public static
	int ID_7F0D02CA
	= 2131559114;



	public static
	int ID_7F0D0048
	= 2131558472;

	public static
	int ID_7F0D007C
	= 2131558524;

	public static
	int ID_7F0D00B0
	= 2131558576;

	public static
	int ID_7F0D011A
	= 2131558682;

	public static
	int ID_7F0D016D
	= 2131558765;

	public static
	int ID_7F0D01A1
	= 2131558817;

	public static
	int ID_7F0D01D5
	= 2131558869;

	public static
	int ID_7F0D0209
	= 2131558921;

	/**
	 * The ninth column jumps from 0x023D (573) in the block above to 0x0291 (657, giving
	 * 2131559057), a step of 84 entries.
	 */
	public static
	int ID_7F0D0291
	= 2131559057;

	public static
	int ID_7F0D02CB
	= 2131559115;



	public static
	int ID_7F0D0049
	= 2131558473;

	public static
	int ID_7F0D007D
	= 2131558525;

	public static
	int ID_7F0D00B1
	= 2131558577;

	public static
	int ID_7F0D011B
	= 2131558683;

	public static
	int ID_7F0D016E
	= 2131558766;

	public static
	int ID_7F0D01A2
	= 2131558818;

	public static
	int ID_7F0D01D6
	= 2131558870;

	public static
	int ID_7F0D020A
	= 2131558922;

	public static
	int ID_7F0D0292
	= 2131559058;

	public static
	int ID_7F0D02CC
	= 2131559116;



	public static
	int ID_7F0D004A
	= 2131558474;

	public static
	int ID_7F0D007E
	= 2131558526;

	public static
	int ID_7F0D00B2
	= 2131558578;

	public static
	int ID_7F0D011C
	= 2131558684;

	public static
	int ID_7F0D016F
	= 2131558767;

	public static
	int ID_7F0D01A3
	= 2131558819;

	public static
	int ID_7F0D01D7
	= 2131558871;

	public static
	int ID_7F0D020B
	= 2131558923;

	/**
	 * 0x0294 is 660, giving 2131559060. This column moves up by two from 0x0292.
	 */
	public static
	int ID_7F0D0294
	= 2131559060;

	public static
	int ID_7F0D02CD
	= 2131559117;



	public static
	int ID_7F0D004B
	= 2131558475;

	public static
	int ID_7F0D007F
	= 2131558527;

	public static
	int ID_7F0D00B3
	= 2131558579;

	public static
	int ID_7F0D011D
	= 2131558685;

	public static
	int ID_7F0D0170
	= 2131558768;

	public static
	int ID_7F0D01A4
	= 2131558820;

	public static
	int ID_7F0D01D8
	= 2131558872;

	public static
	int ID_7F0D020C
	= 2131558924;

	public static
	int ID_7F0D0295
	= 2131559061;

	public static
	int ID_7F0D02CE
	= 2131559118;



	public static
	int ID_7F0D004C
	= 2131558476;

	public static
	int ID_7F0D0080
	= 2131558528;

	public static
	int ID_7F0D00B4
	= 2131558580;

	public static
	int ID_7F0D011E
	= 2131558686;

	public static
	int ID_7F0D0171
	= 2131558769;

	public static
	int ID_7F0D01A5
	= 2131558821;

	public static
	int ID_7F0D01D9
	= 2131558873;

	public static
	int ID_7F0D020D
	= 2131558925;

	public static
	int ID_7F0D0296
	= 2131559062;

	public static
	int ID_7F0D02CF
	= 2131559119;



	public static
	int ID_7F0D004D
	= 2131558477;

	public static
	int ID_7F0D0081
	= 2131558529;

	/**
	 * The third column jumps from 0x00B4 (180) to 0x00EB (235, giving 2131558635). A value 55
	 * entries higher now sits in the position its predecessor held.
	 */
	public static
	int ID_7F0D00EB
	= 2131558635;

	public static
	int ID_7F0D011F
	= 2131558687;

	public static
	int ID_7F0D0172
	= 2131558770;

	public static
	int ID_7F0D01A6
	= 2131558822;

	public static
	int ID_7F0D01DA
	= 2131558874;

	public static
	int ID_7F0D020E
	= 2131558926;

	public static
	int ID_7F0D0297
	= 2131559063;

	public static
	int ID_7F0D02D0
	= 2131559120;



	public static
	int ID_7F0D004E
	= 2131558478;

	public static
	int ID_7F0D0082
	= 2131558530;

	public static
	int ID_7F0D00EC
	= 2131558636;

	public static
	int ID_7F0D0120
	= 2131558688;

	public static
	int ID_7F0D0173
	= 2131558771;

	public static
	int ID_7F0D01A7
	= 2131558823;

	public static
	int ID_7F0D01DB
	= 2131558875;

	public static
	int ID_7F0D020F
	= 2131558927;

	public static
	int ID_7F0D0298
	= 2131559064;

	/**
	 * The high bytes never change, so two values in one column differ by exactly their entry
	 * difference. For example, 0x02D1 (721) minus 0x02D0 (720) is 1, and 2131559121 minus
	 * 2131559120 is also 1.
	 */
	public static
	int ID_7F0D02D1
	= 2131559121;



	public static
	int ID_7F0D004F
	= 2131558479;

	public static
	int ID_7F0D0083
	= 2131558531;

	public static
	int ID_7F0D00ED
	= 2131558637;

	public static
	int ID_7F0D0121
	= 2131558689;

	public static
	int ID_7F0D0174
	= 2131558772;

	public static
	int ID_7F0D01A8
	= 2131558824;

	public static
	int ID_7F0D01DC
	= 2131558876;

	public static
	int ID_7F0D0210
	= 2131558928;

	public static
	int ID_7F0D0299
	= 2131559065;

	/**
	 * 0x02D3 is 723, giving 2131559123. The last column advances by two from 0x02D1.
	 */
	public static
	int ID_7F0D02D3
	= 2131559123;



	public static
	int ID_7F0D0050
	= 2131558480;

	public static
	int ID_7F0D0084
	= 2131558532;

	public static
	int ID_7F0D00EE
	= 2131558638;

	public static
	int ID_7F0D0122
	= 2131558690;

	public static
	int ID_7F0D0175
	= 2131558773;

	public static
	int ID_7F0D01A9
	= 2131558825;

	public static
	int ID_7F0D01DD
	= 2131558877;

	public static
	int ID_7F0D0211
	= 2131558929;

	public static
	int ID_7F0D029A
	= 2131559066;

	/**
	 * 0x02D4 is 724, giving 2131559124. From 0x02D3 the last column rises by one per block, all
	 * the way to 0x02EF in the final block.
	 */
	public static
	int ID_7F0D02D4
	= 2131559124;



	public static
	int ID_7F0D0051
	= 2131558481;

	public static
	int ID_7F0D0085
	= 2131558533;

	public static
	int ID_7F0D00EF
	= 2131558639;

	/**
	 * The fifth column moves from 0x0122 (290) to 0x0127 (295, giving 2131558695), a step of five.
	 */
	public static
	int ID_7F0D0127
	= 2131558695;

	public static
	int ID_7F0D0176
	= 2131558774;

	public static
	int ID_7F0D01AA
	= 2131558826;

	public static
	int ID_7F0D01DE
	= 2131558878;

	public static
	int ID_7F0D0212
	= 2131558930;

	public static
	int ID_7F0D029B
	= 2131559067;

	public static
	int ID_7F0D02D5
	= 2131559125;



	/**
	 * Blocks from here gain a new first column that starts below every entry above it. 0x001C is
	 * 28, giving 2131558428, the smallest entry and value in this class. This column then rises by
	 * one per block up to 0x0035.
	 */
	public static
	int ID_7F0D001C
	= 2131558428;

	public static
	int ID_7F0D0052
	= 2131558482;

	public static
	int ID_7F0D0086
	= 2131558534;

	public static
	int ID_7F0D00F0
	= 2131558640;

	public static
	int ID_7F0D0129
	= 2131558697;

	public static
	int ID_7F0D0177
	= 2131558775;

	public static
	int ID_7F0D01AB
	= 2131558827;

	public static
	int ID_7F0D01DF
	= 2131558879;

	public static
	int ID_7F0D0213
	= 2131558931;

	public static
	int ID_7F0D029C
	= 2131559068;

	public static
	int ID_7F0D02D6
	= 2131559126;



	public static
	int ID_7F0D001D
	= 2131558429;

	public static
	int ID_7F0D0053
	= 2131558483;

	public static
	int ID_7F0D0087
	= 2131558535;

	public static
	int ID_7F0D00F1
	= 2131558641;

	/**
	 * The fifth column jumps from 0x0129 to 0x0130 (304, giving 2131558704).
	 */
	public static
	int ID_7F0D0130
	= 2131558704;

	public static
	int ID_7F0D0178
	= 2131558776;

	public static
	int ID_7F0D01AC
	= 2131558828;

	public static
	int ID_7F0D01E0
	= 2131558880;

	public static
	int ID_7F0D0214
	= 2131558932;

	public static
	int ID_7F0D029D
	= 2131559069;

	public static
	int ID_7F0D02D7
	= 2131559127;



	public static
	int ID_7F0D001E
	= 2131558430;

	public static
	int ID_7F0D0054
	= 2131558484;

	public static
	int ID_7F0D0088
	= 2131558536;

	public static
	int ID_7F0D00F2
	= 2131558642;

	public static
	int ID_7F0D0131
	= 2131558705;

	public static
	int ID_7F0D0179
	= 2131558777;

	public static
	int ID_7F0D01AD
	= 2131558829;

	public static
	int ID_7F0D01E1
	= 2131558881;

	public static
	int ID_7F0D0215
	= 2131558933;

	public static
	int ID_7F0D029E
	= 2131559070;

	public static
	int ID_7F0D02D8
	= 2131559128;



	public static
	int ID_7F0D001F
	= 2131558431;

	public static
	int ID_7F0D0055
	= 2131558485;

	public static
	int ID_7F0D0089
	= 2131558537;

	public static
	int ID_7F0D00F3
	= 2131558643;

	public static
	int ID_7F0D0132
	= 2131558706;

	public static
	int ID_7F0D017A
	= 2131558778;

	public static
	int ID_7F0D01AE
	= 2131558830;

	public static
	int ID_7F0D01E2
	= 2131558882;

	public static
	int ID_7F0D0216
	= 2131558934;

	public static
	int ID_7F0D029F
	= 2131559071;

	public static
	int ID_7F0D02D9
	= 2131559129;



	public static
	int ID_7F0D0020
	= 2131558432;

	public static
	int ID_7F0D0056
	= 2131558486;

	public static
	int ID_7F0D008A
	= 2131558538;

	public static
	int ID_7F0D00F4
	= 2131558644;

	/**
	 * 0x0134 is 308, giving 2131558708. The fifth column keeps stepping unevenly (0x0132, 0x0134,
	 * 0x0136, 0x0137, 0x013A), unlike the first column, which rises by one.
	 */
	public static
	int ID_7F0D0134
	= 2131558708;

	public static
	int ID_7F0D017B
	= 2131558779;

	public static
	int ID_7F0D01AF
	= 2131558831;

	public static
	int ID_7F0D01E3
	= 2131558883;

	public static
	int ID_7F0D0217
	= 2131558935;

	public static
	int ID_7F0D02A0
	= 2131559072;

	public static
	int ID_7F0D02DA
	= 2131559130;



	public static
	int ID_7F0D0021
	= 2131558433;

	public static
	int ID_7F0D0057
	= 2131558487;

	public static
	int ID_7F0D008B
	= 2131558539;

	public static
	int ID_7F0D00F5
	= 2131558645;

	public static
	int ID_7F0D0136
	= 2131558710;

	public static
	int ID_7F0D017C
	= 2131558780;

	public static
	int ID_7F0D01B0
	= 2131558832;

	public static
	int ID_7F0D01E4
	= 2131558884;

	public static
	int ID_7F0D0218
	= 2131558936;

	public static
	int ID_7F0D02A1
	= 2131559073;

	public static
	int ID_7F0D02DB
	= 2131559131;



	public static
	int ID_7F0D0022
	= 2131558434;

	public static
	int ID_7F0D0058
	= 2131558488;

	public static
	int ID_7F0D008C
	= 2131558540;

	public static
	int ID_7F0D00F6
	= 2131558646;

	public static
	int ID_7F0D0137
	= 2131558711;

	public static
	int ID_7F0D017D
	= 2131558781;

	public static
	int ID_7F0D01B1
	= 2131558833;

	public static
	int ID_7F0D01E5
	= 2131558885;

	public static
	int ID_7F0D0219
	= 2131558937;

	public static
	int ID_7F0D02A2
	= 2131559074;

	public static
	int ID_7F0D02DC
	= 2131559132;



	public static
	int ID_7F0D0023
	= 2131558435;

	public static
	int ID_7F0D0059
	= 2131558489;

	public static
	int ID_7F0D008D
	= 2131558541;

	public static
	int ID_7F0D00F7
	= 2131558647;

	public static
	int ID_7F0D0138
	= 2131558712;

	public static
	int ID_7F0D017E
	= 2131558782;

	public static
	int ID_7F0D01B2
	= 2131558834;

	public static
	int ID_7F0D01E6
	= 2131558886;

	public static
	int ID_7F0D021A
	= 2131558938;

	public static
	int ID_7F0D02A3
	= 2131559075;

	public static
	int ID_7F0D02DD
	= 2131559133;



	public static
	int ID_7F0D0024
	= 2131558436;

	public static
	int ID_7F0D005A
	= 2131558490;

	public static
	int ID_7F0D008E
	= 2131558542;

	public static
	int ID_7F0D00F8
	= 2131558648;

	public static
	int ID_7F0D013A
	= 2131558714;

	public static
	int ID_7F0D017F
	= 2131558783;

	public static
	int ID_7F0D01B3
	= 2131558835;

	public static
	int ID_7F0D01E7
	= 2131558887;

	public static
	int ID_7F0D021B
	= 2131558939;

	public static
	int ID_7F0D02A4
	= 2131559076;

	public static
	int ID_7F0D02DE
	= 2131559134;



	public static
	int ID_7F0D0025
	= 2131558437;

	public static
	int ID_7F0D005B
	= 2131558491;

	public static
	int ID_7F0D008F
	= 2131558543;

	public static
	int ID_7F0D00F9
	= 2131558649;

	public static
	int ID_7F0D013B
	= 2131558715;

	public static
	int ID_7F0D0180
	= 2131558784;

	public static
	int ID_7F0D01B4
	= 2131558836;

	public static
	int ID_7F0D01E8
	= 2131558888;

	public static
	int ID_7F0D021C
	= 2131558940;

	public static
	int ID_7F0D02A5
	= 2131559077;

	public static
	int ID_7F0D02DF
	= 2131559135;



	public static
	int ID_7F0D0026
	= 2131558438;

	public static
	int ID_7F0D005C
	= 2131558492;

	public static
	int ID_7F0D0090
	= 2131558544;

	public static
	int ID_7F0D00FA
	= 2131558650;

	/**
	 * The fifth column jumps from 0x013B (315) to 0x0144 (324, giving 2131558724), a step of nine.
	 */
	public static
	int ID_7F0D0144
	= 2131558724;

	public static
	int ID_7F0D0181
	= 2131558785;

	public static
	int ID_7F0D01B5
	= 2131558837;

	public static
	int ID_7F0D01E9
	= 2131558889;

	public static
	int ID_7F0D021D
	= 2131558941;

	/**
	 * 0x02A7 is 679, giving 2131559079. This column steps by two from 0x02A5.
	 */
	public static
	int ID_7F0D02A7
	= 2131559079;

	public static
	int ID_7F0D02E0
	= 2131559136;



	public static
	int ID_7F0D0027
	= 2131558439;

	public static
	int ID_7F0D005D
	= 2131558493;

	public static
	int ID_7F0D0091
	= 2131558545;

	public static
	int ID_7F0D00FB
	= 2131558651;

	public static
	int ID_7F0D0145
	= 2131558725;

	public static
	int ID_7F0D0182
	= 2131558786;

	public static
	int ID_7F0D01B6
	= 2131558838;

	public static
	int ID_7F0D01EA
	= 2131558890;

	public static
	int ID_7F0D021E
	= 2131558942;

	public static
	int ID_7F0D02A8
	= 2131559080;

	public static
	int ID_7F0D02E1
	= 2131559137;


	public static
	int ID_7F0D0028
	= 2131558440;

	public static
	int ID_7F0D005E
	= 2131558494;

	public static
	int ID_7F0D0092
	= 2131558546;

	public static
	int ID_7F0D00FC
	= 2131558652;

	/**
	 * The fifth column jumps again, from 0x0145 to 0x014F (335, giving 2131558735). From here to
	 * the end it rises by one per block, reaching 0x015C, which is one below the 0x015D of the
	 * first block.
	 */
	public static
	int ID_7F0D014F
	= 2131558735;

	public static
	int ID_7F0D0183
	= 2131558787;

	public static
	int ID_7F0D01B7
	= 2131558839;

	public static
	int ID_7F0D01EB
	= 2131558891;

	public static
	int ID_7F0D021F
	= 2131558943;

	public static
	int ID_7F0D02A9
	= 2131559081;

	public static
	int ID_7F0D02E2
	= 2131559138;


	public static
	int ID_7F0D0029
	= 2131558441;

	public static
	int ID_7F0D005F
	= 2131558495;

	public static
	int ID_7F0D0093
	= 2131558547;

	public static
	int ID_7F0D00FD
	= 2131558653;

	public static
	int ID_7F0D0150
	= 2131558736;

	public static
	int ID_7F0D0184
	= 2131558788;

	public static
	int ID_7F0D01B8
	= 2131558840;

	public static
	int ID_7F0D01EC
	= 2131558892;

	public static
	int ID_7F0D0220
	= 2131558944;

	public static
	int ID_7F0D02AA
	= 2131559082;

	public static
	int ID_7F0D02E3
	= 2131559139;

	/**
	 * No blank line separates this block from the one above, but it follows the same column
	 * pattern. 0x002A is 42, giving 2131558442.
	 */
	public static
	int ID_7F0D002A
	= 2131558442;

	public static
	int ID_7F0D0060
	= 2131558496;

	public static
	int ID_7F0D0094
	= 2131558548;

	public static
	int ID_7F0D00FE
	= 2131558654;

	public static
	int ID_7F0D0151
	= 2131558737;

	public static
	int ID_7F0D0185
	= 2131558789;

	public static
	int ID_7F0D01B9
	= 2131558841;

	public static
	int ID_7F0D01ED
	= 2131558893;

	public static
	int ID_7F0D0221
	= 2131558945;

	public static
	int ID_7F0D02AB
	= 2131559083;

	public static
	int ID_7F0D02E4
	= 2131559140;

	public static
	int ID_7F0D002B
	= 2131558443;

	public static
	int ID_7F0D0061
	= 2131558497;

	public static
	int ID_7F0D0095
	= 2131558549;

	public static
	int ID_7F0D00FF
	= 2131558655;

	public static
	int ID_7F0D0152
	= 2131558738;

	public static
	int ID_7F0D0186
	= 2131558790;

	public static
	int ID_7F0D01BA
	= 2131558842;

	public static
	int ID_7F0D01EE
	= 2131558894;

	public static
	int ID_7F0D0222
	= 2131558946;

	public static
	int ID_7F0D02AC
	= 2131559084;

	public static
	int ID_7F0D02E5
	= 2131559141;

	public static
	int ID_7F0D002C
	= 2131558444;

	public static
	int ID_7F0D0062
	= 2131558498;

	public static
	int ID_7F0D0096
	= 2131558550;

	public static
	int ID_7F0D0100
	= 2131558656;

	public static
	int ID_7F0D0153
	= 2131558739;

	public static
	int ID_7F0D0187
	= 2131558791;

	public static
	int ID_7F0D01BB
	= 2131558843;

	public static
	int ID_7F0D01EF
	= 2131558895;

	public static
	int ID_7F0D0223
	= 2131558947;

	public static
	int ID_7F0D02AD
	= 2131559085;

	public static
	int ID_7F0D02E6
	= 2131559142;


	public static
	int ID_7F0D002D
	= 2131558445;

	public static
	int ID_7F0D0063
	= 2131558499;

	public static
	int ID_7F0D0097
	= 2131558551;

	public static
	int ID_7F0D0101
	= 2131558657;

	public static
	int ID_7F0D0154
	= 2131558740;

	public static
	int ID_7F0D0188
	= 2131558792;

	public static
	int ID_7F0D01BC
	= 2131558844;

	public static
	int ID_7F0D01F0
	= 2131558896;

	/**
	 * The ninth column steps by two here, from 0x0223 to 0x0225 (549, giving 2131558949).
	 */
	public static
	int ID_7F0D0225
	= 2131558949;

	public static
	int ID_7F0D02AE
	= 2131559086;

	public static
	int ID_7F0D02E7
	= 2131559143;

	public static
	int ID_7F0D002E
	= 2131558446;

	public static
	int ID_7F0D0064
	= 2131558500;

	public static
	int ID_7F0D0098
	= 2131558552;

	public static
	int ID_7F0D0102
	= 2131558658;

	public static
	int ID_7F0D0155
	= 2131558741;

	public static
	int ID_7F0D0189
	= 2131558793;

	public static
	int ID_7F0D01BD
	= 2131558845;

	public static
	int ID_7F0D01F1
	= 2131558897;

	public static
	int ID_7F0D0226
	= 2131558950;

	public static
	int ID_7F0D02AF
	= 2131559087;

	public static
	int ID_7F0D02E8
	= 2131559144;

	public static
	int ID_7F0D002F
	= 2131558447;

	public static
	int ID_7F0D0065
	= 2131558501;

	public static
	int ID_7F0D0099
	= 2131558553;

	public static
	int ID_7F0D0103
	= 2131558659;

	public static
	int ID_7F0D0156
	= 2131558742;

	public static
	int ID_7F0D018A
	= 2131558794;

	public static
	int ID_7F0D01BE
	= 2131558846;

	public static
	int ID_7F0D01F2
	= 2131558898;

	public static
	int ID_7F0D0227
	= 2131558951;

	public static
	int ID_7F0D02B0
	= 2131559088;

	public static
	int ID_7F0D02E9
	= 2131559145;

	public static
	int ID_7F0D0030
	= 2131558448;

	public static
	int ID_7F0D0066
	= 2131558502;

	public static
	int ID_7F0D009A
	= 2131558554;

	public static
	int ID_7F0D0104
	= 2131558660;

	public static
	int ID_7F0D0157
	= 2131558743;

	public static
	int ID_7F0D018B
	= 2131558795;

	public static
	int ID_7F0D01BF
	= 2131558847;

	public static
	int ID_7F0D01F3
	= 2131558899;

	public static
	int ID_7F0D0228
	= 2131558952;

	public static
	int ID_7F0D02B1
	= 2131559089;

	public static
	int ID_7F0D02EA
	= 2131559146;

	public static
	int ID_7F0D0031
	= 2131558449;

	public static
	int ID_7F0D0067
	= 2131558503;

	public static
	int ID_7F0D009B
	= 2131558555;

	public static
	int ID_7F0D0105
	= 2131558661;

	public static
	int ID_7F0D0158
	= 2131558744;

	public static
	int ID_7F0D018C
	= 2131558796;

	public static
	int ID_7F0D01C0
	= 2131558848;

	public static
	int ID_7F0D01F4
	= 2131558900;

	public static
	int ID_7F0D0229
	= 2131558953;

	public static
	int ID_7F0D02B2
	= 2131559090;

	/**
	 * 0x02EB is 747, giving 2131559147, still exactly one above the same column in the block
	 * before.
	 */
	public static
	int ID_7F0D02EB
	= 2131559147;

	public static
	int ID_7F0D0032
	= 2131558450;

	public static
	int ID_7F0D0068
	= 2131558504;

	public static
	int ID_7F0D009C
	= 2131558556;

	public static
	int ID_7F0D0106
	= 2131558662;

	public static
	int ID_7F0D0159
	= 2131558745;

	public static
	int ID_7F0D018D
	= 2131558797;

	public static
	int ID_7F0D01C1
	= 2131558849;

	public static
	int ID_7F0D01F5
	= 2131558901;

	public static
	int ID_7F0D022A
	= 2131558954;

	public static
	int ID_7F0D02B3
	= 2131559091;

	public static
	int ID_7F0D02EC
	= 2131559148;

	public static
	int ID_7F0D0033
	= 2131558451;

	public static
	int ID_7F0D0069
	= 2131558505;

	public static
	int ID_7F0D009D
	= 2131558557;

	public static
	int ID_7F0D0107
	= 2131558663;

	public static
	int ID_7F0D015A
	= 2131558746;

	public static
	int ID_7F0D018E
	= 2131558798;

	public static
	int ID_7F0D01C2
	= 2131558850;

	public static
	int ID_7F0D01F6
	= 2131558902;

	public static
	int ID_7F0D022B
	= 2131558955;

	public static
	int ID_7F0D02B4
	= 2131559092;

	public static
	int ID_7F0D02ED
	= 2131559149;

	public static
	int ID_7F0D0034
	= 2131558452;

	public static
	int ID_7F0D006A
	= 2131558506;

	public static
	int ID_7F0D009E
	= 2131558558;

	public static
	int ID_7F0D0108
	= 2131558664;

	public static
	int ID_7F0D015B
	= 2131558747;

	public static
	int ID_7F0D018F
	= 2131558799;

	public static
	int ID_7F0D01C3
	= 2131558851;

	public static
	int ID_7F0D01F7
	= 2131558903;

	public static
	int ID_7F0D022C
	= 2131558956;

	public static
	int ID_7F0D02B5
	= 2131559093;

	public static
	int ID_7F0D02EE
	= 2131559150;

	/**
	 * In the final block, each column ends one entry below the first block's value for that
	 * column. For example, 0x0035 sits under 0x0036, 0x006B under 0x006C, 0x009F under 0x00A0, and
	 * 0x02B6 under 0x02B7.
	 */
	public static
	int ID_7F0D0035
	= 2131558453;

	public static
	int ID_7F0D006B
	= 2131558507;

	public static
	int ID_7F0D009F
	= 2131558559;

	public static
	int ID_7F0D0109
	= 2131558665;

	public static
	int ID_7F0D015C
	= 2131558748;

	public static
	int ID_7F0D0190
	= 2131558800;

	public static
	int ID_7F0D01C4
	= 2131558852;

	public static
	int ID_7F0D01F8
	= 2131558904;

	public static
	int ID_7F0D022D
	= 2131558957;

	public static
	int ID_7F0D02B6
	= 2131559094;

	/**
	 * 0x02EF is 751, so 2131558400 + 751 = 2131559151, exactly one below the 2131559152 of the
	 * first block's last field.
	 */
	public static
	int ID_7F0D02EF
	= 2131559151;
}
