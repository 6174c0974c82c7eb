/**
 * The base of the client's linked and cached objects.
 */
public class Node {
}
