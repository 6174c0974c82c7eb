/*
 * Checks that unlink closes the ring around a node, clears its links, and does nothing to a node
 * already unlinked.
 */
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LinkNodeTest {

	@Test
	public void unlinkTakesALinkedNodeOutAndLeavesAnUnlinkedOneAlone() {
		LinkNode head = new LinkNode();
		LinkNode node = new LinkNode();
		head.next = head.prev = node;
		node.next = node.prev = head;
		node.unlink();
		assertTrue(head.next == head && head.prev == head);
		assertNull(node.next);
		assertNull(node.prev);
		node.unlink();
		assertNull(node.next);
	}
}
