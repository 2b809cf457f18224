package unnamed;

/**
 * TEA-style block cipher used for en/decrypting
 */
public final class XteaCipher {
  private int[] key = new int[4];

  /**
   * Constructor. Ensures key length is valid
   *
   */
  public XteaCipher(byte[] k) {

    if (k == null) {
      throw new RuntimeException("Invalid key: Key was null");
    }
    if (k.length < 16) {
      throw new RuntimeException("Invalid key: Length was less than 16 bytes");
    }

    // Only the first 16 key bytes are used, read little-endian: k[0] is the low byte of key[0].
    for (int i = 0, off = 0; i < 4; i++) {
      this.key[i] = (k[off++] & 0xff) | ((k[off++] & 0xff) << 8) | ((k[off++] & 0xff) << 16) | ((k[off++] & 0xff) << 24);
    }

  }

  /**
   * Encrypts plain text with the key given to the constructor
   *
   * @param plain text
   * @return encrypted text
   */
  public final byte[] encrypt(byte[] plain) {
    // + binds tighter than <<, so this is 2 ints per 8-byte block plus one header int. For
    // example, 13 bytes need 2 blocks, which is 5 ints and 20 output bytes.
    int[] buf = new int[(plain.length / 8 + (plain.length % 8 == 0 ? 0 : 1) << 1) + 1];

    // The header word holds the plain length and stays unencrypted, since the loop starts at 1.
    buf[0] = plain.length;
    toIntBlocks(plain, buf, 1);

    if (buf.length % 2 == 1) {
      for (int i = 1; i < buf.length; i += 2) {
        int n = 32, sum = 0, y = buf[i], z = buf[i + 1], delta = 0x9e3779b9;

        while (n-- > 0) {
          sum += delta;
          y += (((z << 4) + this.key[0]) ^ z) + (sum ^ (z >>> 5)) + this.key[1];
          z += (((y << 4) + this.key[2]) ^ y) + (sum ^ (y >>> 5)) + this.key[3];
        }

        buf[i] = y;
        buf[i + 1] = z;
      }
    }

    return toByteArray(buf, 0, buf.length << 2);
  }

  /**
   * Decrypts encrypted text with the key given to the constructor
   *
   * @param encrypted  text
   * @returns decrypted text, null if parameters or input is invalid
   */
  public final byte[] decrypt(byte[] encrypted) {
    if (encrypted.length % 4 != 0) {
      return null;
    }
    // Valid input is one header word plus whole 8-byte blocks, which is an odd word count. For
    // example, 20 bytes is 5 words.
    if ((encrypted.length / 4) % 2 != 1) {
      return null;
    }

    int[] buf = new int[encrypted.length / 4];
    toIntBlocks(encrypted, buf, 0);

    if (buf.length % 2 == 1) {
      for (int i = 1; i < buf.length; i += 2) {
        // 32 × 0x9e3779b9 wraps to 0xc6ef3720, the sum encrypt ends with, so the rounds undo in
        // reverse.
        int n = 32, sum = 0xc6ef3720, y = buf[i], z = buf[i + 1], delta = 0x9e3779b9;

        while (n-- > 0) {
          z -= (((y << 4) + this.key[2]) ^ y) + (sum ^ (y >>> 5)) + this.key[3];
          y -= (((z << 4) + this.key[0]) ^ z) + (sum ^ (z >>> 5)) + this.key[1];
          sum -= delta;
        }

        buf[i] = y;
        buf[i + 1] = z;
      }
    }

    // The stored length drops the zero padding; a length larger than the data gives null.
    return toByteArray(buf, 1, buf[0]);
  }

  /**
   * Turn a byte array into int[]. Does nothing if size of 'dst' is too small
   *
   * @param src source bytes
   * @param dst destination int[]
   * @param off start position in 'dst'
   */
  private static void toIntBlocks(byte[] src, int[] dst, int off) {

    // Exit early if there isnt enough space in 'dst' to fit 'src'.
    if ((off + src.length / 4) > dst.length) {
      return;
    }

    if (off < dst.length) {
      dst[off] = 0;
    }

    // Bytes pack big-endian, with the first byte in the top 8 bits; a short tail leaves the low
    // bytes zero.
    for (int i = 0, shift = 24, j = off; i < src.length; i++) {
      dst[j] |= (src[i] & 0xff) << shift;

      if (shift == 0) {

        shift = 24;

        if (++j < dst.length) {
          dst[j] = 0;
        }
      } else {
        shift -= 8;
      }
    }
  }


  /**
   * @param src input buffer
   * @param off offset in src to begin copying from
   * @param len # of bytes to copy
   * @return copied bytes, null if parameters invalid
   */
  private static byte[] toByteArray(int[] src, int off, int len) {

    // Might as well return early if we know that we're going to run out of 'src'
    // in process of converting 32 bit to 8 bit. Technically will get out of bounds
    // exception in this case, so return null.
    if (len > ((src.length - off) << 2)) {
      return null;
    }

    byte[] re = new byte[len];
    for (int i = 0, x = off, shift = 0; i < len; i++) {
      re[i] = (byte) (src[x] >> (24 - (shift * 8)));

      shift++;
      if (shift == 4) {
        x++;
        shift = 0;
      }

    }
    return re;
  }
}
