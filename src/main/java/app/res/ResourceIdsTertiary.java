/*
 * Holds four Android resource id constants in an abstract subclass of R.raw; each value is
 * 2131886080 (0x7F120000) plus its entry.
 */
package app.res;

public
abstract

class ResourceIdsTertiary extends R.raw
{
	public static
	int ID_7F120002
	= 2131886082;

	public static
	int ID_7F120008
	= 2131886088;


	public static
	int ID_7F120009
	= 2131886089;


	public static
	int ID_7F12000A
	= 2131886090;

}
