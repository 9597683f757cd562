/*
 * Holds 21 Android resource id constants as public static int fields of an abstract subclass of
 * R.menu. The entries run from 0x0003 to 0x0017 in unbroken ascending order, so each value is one
 * above the field declared before it.
 */
package app.res;

public
abstract

class ResourceIdsSecondary extends R.menu
{
	/**
	 * 0x7F0F0000 is 2131689472, so entry 3 gives 2131689475. The last field, entry 0x17 (23),
	 * gives 2131689495.
	 */
	public static
	int ID_7F0F0003
	= 2131689475;

	public static
	int ID_7F0F0004
	= 2131689476;

	public static
	int ID_7F0F0005
	= 2131689477;

	public static
	int ID_7F0F0006
	= 2131689478;

	public static
	int ID_7F0F0007
	= 2131689479;

	public static
	int ID_7F0F0008
	= 2131689480;

	public static
	int ID_7F0F0009
	= 2131689481;

	public static
	int ID_7F0F000A
	= 2131689482;

	public static
	int ID_7F0F000B
	= 2131689483;

	public static
	int ID_7F0F000C
	= 2131689484;

	public static
	int ID_7F0F000D
	= 2131689485;

	public static
	int ID_7F0F000E
	= 2131689486;

	public static
	int ID_7F0F000F
	= 2131689487;

	public static
	int ID_7F0F0010
	= 2131689488;

	public static
	int ID_7F0F0011
	= 2131689489;

	public static
	int ID_7F0F0012
	= 2131689490;

	public static
	int ID_7F0F0013
	= 2131689491;

	public static
	int ID_7F0F0014
	= 2131689492;

	public static
	int ID_7F0F0015
	= 2131689493;

	public static
	int ID_7F0F0016
	= 2131689494;

	public static
	int ID_7F0F0017
	= 2131689495;

}
