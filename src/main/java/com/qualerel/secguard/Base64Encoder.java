/*
 * Encodes a byte array to standard Base64 text with '=' padding and no line breaks. encode turns
 * each full 3-byte group into four characters through encodeSextet. It then appends a separately
 * built tail for the last one or two bytes.
 */
package com.qualerel.secguard;

public class Base64Encoder {
   // Maps a 6-bit value to its standard Base64 character; values above 63 become padding.
   public static char encodeSextet(int sextet) {
      if (sextet > 63) {
         return '=';
      } else if (sextet == 62) {
         return '+';
      } else if (sextet == 63) {
         return '/';
      } else {
         // Offsets map 0–25 to 'A'–'Z', 26–51 to 'a'–'z' and 52–61 to '0'–'9'.
         return (char)(sextet < 26 ? sextet + 65 : (sextet < 52 ? sextet + 97 - 26 : sextet + 48 - 52));
      }
   }

   public static String encode(byte[] bytes) {
      int remainder = bytes.length % 3;
      int threeByteCount = bytes.length - remainder;
      StringBuilder builder = new StringBuilder();
      StringBuilder padding = new StringBuilder();
      // The tail is built first but appended last; a single leftover byte 0x4D gives sextets 19
      // and 16, so the output ends in "TQ==".
      if (remainder == 1) {
         int b0 = bytes[threeByteCount];
         padding.append(encodeSextet(b0 >> 2 & 63));
         padding.append(encodeSextet(b0 << 4 & 63));
         padding.append("==");
      } else if (remainder == 2) {
         int b0 = bytes[threeByteCount];
         int b1 = bytes[threeByteCount + 1];
         padding.append(encodeSextet(b0 >> 2 & 63));
         padding.append(encodeSextet((b0 & 3) << 4 | (b1 & 240) >> 4));
         padding.append(encodeSextet((b1 & 15) << 2));
         padding.append('=');
      }

      for(int k = 0; k < threeByteCount; k += 3) {
         int b0 = bytes[k];
         int b1 = bytes[k + 1];
         int b2 = bytes[k + 2];
         // Masking with 255 undoes sign extension of negative bytes before shifting; the tail's "&
         // 63" does the same job for its sextets.
         builder.append(encodeSextet((b0 & 255) >> 2));
         builder.append(encodeSextet((b0 & 3) << 4 | (b1 & 240) >> 4));
         builder.append(encodeSextet((b1 & 15) << 2 | (b2 & 192) >> 6));
         builder.append(encodeSextet(b2 & 63));
      }

      builder.append(padding);
      return builder.toString();
   }
}
