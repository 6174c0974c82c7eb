/**
 * A doubly linked node that removes itself by joining its neighbours; a node whose prev is null
 * counts as already unlinked.
 */
public class LinkNode extends Node {

	public LinkNode next;
	public LinkNode prev;
	public static int count;

	public void unlink() {
		if(prev != null) {
			prev.next = next;
			next.prev = prev;
			next = null;
			prev = null;
		}
	}

}
