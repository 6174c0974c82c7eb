/**
 * Holds a plane and x, y and z integer coordinates, with no behaviour of its own.
 */
public class IntTuple {

	public int plane;
	public int x;
	public int y;
	public int z;

}
