/*
 * Converts bytes to and from a 64-symbol text form. Encoding packs each 3 input bytes into four
 * 6-bit indexes into ENCODE_TABLE and pads the output with PAD. The string overloads go through
 * ISO-8859-1, so each char maps to one byte. Decoding reads a stream, looks each char up in
 * BASE64_CHARS and regroups the 6-bit values into bytes.
 */
package garrivik;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class Codecs {
	
	private Codecs() { }

  private static byte[] ENCODE_TABLE = {
     65,66,67,68,
     69,70,71,72,
     73,74,75,76,
     77,78,79,80,
     81,82,83,84,
     85,86,87,88,
     89,90,97,98,
     99,100,101,102,
     103,104,105,106,
     107,108,109,110,
     111,112,113,114,
     115,116,117,118,
     119,120,121,122,
     48,49,50,51,
     52,53,54,55,
     56,57,43,47
  };
	
	private static final String BASE64_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
                                             "abcdefghijklmnopqrstuvwxyz" +
                                             "0123456789+/";

  private static final int PAD = 61; // = character

  public final static String base64Encode(String in) {
    if(in == null) return null;

    try {
      return new String(base64Encode(in.getBytes("8859_1")), "8859_1");
    } catch(UnsupportedEncodingException e) {
      throw new Error(e.toString()); // Shouldn't happen
    }
  }
	
  public final static byte[] base64Encode(byte[] in) {
    if(in == null) return null;

    // Output has four bytes for each started group of three: 4 input bytes give ((4+2)/3)*4 = 8,
    // and an empty input gives an empty array.
    byte[] out = new byte[((in.length+2)/3)*4];
    int o = 0, i=0;
    // Runs while three bytes remain, so i+2 stays in range. The masks strip the sign extension of
    // promoted bytes, keeping each index in 0..63.
    for(; i<in.length-2; i+=3) {
      out[o++] = ENCODE_TABLE[ (in[i]>>>2)&0x3F];
      out[o++] = ENCODE_TABLE[((in[i]<<4)&0x3F)|((in[i+1] >>> 4)&0x0F)];
      out[o++] = ENCODE_TABLE[((in[i+1]<<2)&0x3F)|((in[i+2] >>> 6)&0x03)];
      out[o++] = ENCODE_TABLE[  in[i+2]&0x3F];
    }
    // One or two leftover bytes give two or three symbols, and PAD fills the rest.
    if(i<in.length) {
      out[o++] = ENCODE_TABLE[(in[i] >>> 2) & 0x3F];

      if(i<in.length-1) {
        out[o++] = ENCODE_TABLE[((in[i] << 4) & 0x3F) | ((in[i+1] >>> 4) & 0x0F)];
        out[o++] = ENCODE_TABLE[ (in[i+1] << 2) & 0x3F];
      } else {
        out[o++] = ENCODE_TABLE[ (in[i] << 4) & 0x3F];
      }
    }  

    while(o < out.length) out[o++] = PAD;
    return out;
  }

  public static void decode(InputStream in, OutputStream out) throws IOException {
    StringBuffer buffer = new StringBuffer();
    FilterInputStream s = new DataInputStream(in);

    int c;
    int cval, bits = 0, got = 0;
    // Chars outside BASE64_CHARS, padding included, are skipped. 4 chars give 3 bytes, while 2
    // chars give 1 byte and their 4 extra bits are dropped.
    while((c = s.read()) != -1) {			
      cval = BASE64_CHARS.indexOf(c);
      if(cval == -1) continue;
      bits = (bits << 6) | cval;
      got += 6;
      if(got >= 8) {
        out.write((char)((bits >> (got-8)) & 0xFF));
        got -= 8;
      }
    }
  }

  /**
   * Reads the input with the platform default charset and turns the decoded bytes back into chars
   * as ISO-8859-1, matching the string encoder. Read errors are swallowed, so the result can be
   * partial.
   */
  public static String decode(String strXMLTree) {
    ByteArrayInputStream in = new ByteArrayInputStream(strXMLTree.getBytes());
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      decode(in, out);
    } catch(IOException e) {
    }

    try {
      return out.toString("8859_1");
    } catch(UnsupportedEncodingException e) {
      throw new Error(e.toString()); // Shouldn't happen
    }
  }
}
