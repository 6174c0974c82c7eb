/**
 * Reads big-endian numbers and newline-ended strings from a byte array, starting at position.
 */
public class ByteBufferReader {

	public byte[] buffer;
	public int position;

	public ByteBufferReader(boolean flag, byte[] buffer) {
		this.buffer = buffer;
	}

	public int readUnsignedByte() {
		return buffer[position++] & 0xff;
	}

	public byte readByte() {
		return buffer[position++];
	}

	public int readUnsignedShort() {
		position += 2;
		return ((buffer[position - 2] & 0xff) << 8) + (buffer[position - 1] & 0xff);
	}

	public int readShort() {
		// The cast sign-extends: bytes FF FE give -2.
		return (short) readUnsignedShort();
	}

	public int readTriByte() {
		position += 3;
		return ((buffer[position - 3] & 0xff) << 16) + ((buffer[position - 2] & 0xff) << 8) + (buffer[position - 1] & 0xff);
	}

	public int readInt() {
		// A first half of 0x8000 or more gives a negative int.
		return (readUnsignedShort() << 16) + readUnsignedShort();
	}

	/**
	 * A string is its bytes ended by byte 10, which is skipped.
	 */
	public String readString() {
		int start = position;
		while (buffer[position++] != 10) ;
		// Decoded with the platform's default charset.
		return new String(buffer, start, position - start - 1);
	}
}
