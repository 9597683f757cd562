/*
 * Holds Android resource id constants as public static int fields of an abstract subclass of
 * R.style. Each name spells its own value in hexadecimal, and every value shares the high bytes
 * 0x7F14.
 */
package app.res;

public
abstract

class ResourceIdsQuaternary extends R.style
{
	/**
	 * 0x7F140000 is 2132017152, so entry 0x012D (301) gives 2132017453.
	 */
	public static
	int ID_7F14012D
	= 2132017453;




	public static
	int ID_7F1401EB
	= 2132017643;

	public static
	int ID_7F1401FF
	= 2132017663;

	public static
	int ID_7F140240
	= 2132017728;

	public static
	int ID_7F140241
	= 2132017729;

	public static
	int ID_7F14024C
	= 2132017740;

	public static
	int ID_7F140264
	= 2132017764;

	public static
	int ID_7F140266
	= 2132017766;

	public static
	int ID_7F140270
	= 2132017776;

	public static
	int ID_7F140272
	= 2132017778;


	public static
	int ID_7F1405D3
	= 2132018643;

	public static
	int ID_7F1405D4
	= 2132018644;

	public static
	int ID_7F1405D5
	= 2132018645;
}
