/*
 * Computes a short signature over a JSON object. mixInto XORs the text of each string-typed value
 * into one 10-byte buffer, and computeSign folds that buffer into a seed. It then maps
 * neighbouring buffer bytes to nine characters from a 36-character alphabet. Non-string values do
 * not affect the result.
 */
package com.qualerel.secguard;

import java.util.Iterator;

import org.json.JSONObject;

public class JsonSignature {
   // Derives a 9-character signature from the object's string values.
   public static String computeSign(JSONObject paramsObject) {
      try {
         int seed = 0;
         byte[] buffer = new byte[10];
         Iterator keys = paramsObject.keys();

         while(keys.hasNext()) {
            String key = keys.next().toString();
            Object value = paramsObject.get(key);
            if (value instanceof String) {
               // Each value restarts at buffer index 0 and XOR commutes, so key order does not
               // change the buffer.
               mixInto(value.toString(), buffer);
            }
         }

         char[] signChars = new char[9];

         byte b;
         for(b = 0; b < 10; ++b) {
            // '+' binds tighter than '&', so this computes (seed * 31 + buffer[b]) & 0xFFFF, with
            // buffer bytes sign-extended.
            seed = seed * 31 + buffer[b] & '\uffff';
         }

         b = 0;
         int idx = 0;

         while(b < 9) {
            // Likewise this is buffer[b] ^ (buffer[b + 1] + seed); an empty object leaves buffer
            // and seed at zero, giving index 0 nine times, "111111111".
            signChars[idx++] = "1234567890qwertyuiopasdfghjklzxcvbnm".charAt(((buffer[b] ^ buffer[b + 1] + seed) & 255) % 36);
            ++b;
         }

         return new String(signChars);
      } catch (Exception e) {
         e.printStackTrace();
         return "";
      }
   }

   // XORs each character's rotated low byte into the buffer, wrapping around its length.
   public static void mixInto(String value, byte[] buffer) {
      char[] chars = value.toCharArray();
      int length = chars.length;
      int j = 0;

      for(int i = 0; j < length; ++j) {
         byte ch = (byte)(chars[j] & 255);
         int rot = j % 8;
         ch = (byte)(ch << 8 - rot | ch >>> rot);
         buffer[i] ^= ch;
         ++i;
         // Values longer than the buffer wrap, so the 11th character XORs into index 0 again.
         if (i == buffer.length) {
            i = 0;
         }
      }

   }
}
