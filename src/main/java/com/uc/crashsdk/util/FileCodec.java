/*
 * Reads and writes small files in a framed format, and gzip-compresses log files. writeEncodedFile
 * XORs a string's bytes with an eight-entry key and appends two check bytes. readEncodedFile
 * reverses that with the same key, verifies the check bytes and strips one trailing newline.
 * compressFile works separately: it gzips a file of at most 3 MiB into a file whose name gets a
 * suffix, and falls back to the original name on any failure.
 */
package com.uc.crashsdk.util;

import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.GZIPOutputStream;

public final class FileCodec {
  /**
   * Key used for both encoding and decoding. decodeBytes and encodeBytes reject any key whose
   * length is not 8.
   */
  private static final int[] keyPrimary = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
  private static final int[] keyFallback = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
  private static final int[] keyAlternate = new int[]{0, 0, 0, 0, 0, 0, 0, 0};

  /**
   * Returns the decoded text, or null when the file is missing, unreadable, too short, decodes to
   * nothing or fails the check bytes.
   */
  public static String readEncodedFile(String path) {
    File file = new File(path);
    if (!file.exists()) {
      return null;
    } else {
      FileInputStream in = null;

      String result;
      try {
        in = new FileInputStream(file);
        // The whole file is read into one buffer sized from its length.
        byte[] data = new byte[(int)file.length()];
        in.read(data);
        SdkUtils.closeQuietly(in);
        in = null;
        byte[] decodeData = decodeBytes(data, keyPrimary);
        if (decodeData != null && decodeData.length > 0) {
          // A trailing newline (byte 10) is dropped, so text written with one reads back without
          // it.
          if (decodeData[decodeData.length - 1] == 10) {
            result = new String(decodeData, 0, decodeData.length - 1);
          } else {
            result = new String(decodeData);
          }

          return result;
        }

        result = null;
      } catch (Exception e) {
        SdkUtils.logException(e);
        return null;
      } finally {
        SdkUtils.closeQuietly(in);
      }

      return result;
    }
  }

  /**
   * Returns the name the caller should use: the gzipped file's name on success, and otherwise
   * fileName unchanged. fileName also comes back unchanged when compan is false or the name is
   * empty, and when the file is missing, empty or larger than 3145728 bytes (3 × 1024 × 1024).
   */
  public static String compressFile(String fileName, String log, boolean compan) {
    if (!compan) {
      return fileName;
    } else if (SdkUtils.isEmpty(fileName)) {
      return fileName;
    } else {
      File file = new File(fileName);
      if (file.exists() && file.length() <= 3145728L) {
        byte[] data = SdkUtils.readFileBytes(file);
        if (data != null && data.length > 0) {
          String outFileName = fileName;
          boolean success = true;
          boolean encode = false;
          if (compan) {
            boolean compressOk = false;
            byte[] compressData = null;
            ByteArrayOutputStream oStream = null;
            GZIPOutputStream gzos = null;

            try {
              oStream = new ByteArrayOutputStream();
              // gzos writes into oStream. Closing gzos in the finally block writes the gzip
              // trailer into oStream, which stays usable after its own close, before toByteArray
              // reads it.
              gzos = new GZIPOutputStream(oStream);
              gzos.write(data);
              oStream.flush();
            } catch (Throwable e) {
              SdkUtils.logException(e);
            } finally {
              SdkUtils.closeQuietly(oStream);
              SdkUtils.closeQuietly(gzos);
            }

            try {
              compressData = oStream.toByteArray();
              compressOk = true;
            } catch (Throwable e) {
              SdkUtils.logException(e);
            }

            // A failed or empty compression keeps the original file name.
            if (!compressOk || compressData == null || compressData.length <= 0) {
              return fileName;
            }

            data = compressData;
            // The output name is the source name with log appended, e.g. app.txt and .gz give
            // app.txt.gz.
            outFileName = fileName + log;
            encode = true;
          }

          if (encode) {
            boolean isTempFile = false;
            String writeFileName = outFileName;
            // write to a temporary name first when the target collides with the source file name
            if (outFileName.equals(file.getName())) {
              writeFileName = outFileName + decrypt_string.decrypt(new int[]{37425, 31, 69, 92, 65});
              isTempFile = true;
            }

            File outFile = new File(writeFileName);
            // If the write fails, the source file is untouched and its name is returned. With the
            // temporary name, the source is deleted and the temporary file renamed onto it, so the
            // compressed data ends up at the source path.
            if (!SdkUtils.writeBytes(outFile, data)) {
              success = false;
            } else if (isTempFile) {
              file.delete();
              outFile.renameTo(file);
            }

            if (success) {
              return outFileName;
            }
          }

          return fileName;
        } else {
          return fileName;
        }
      } else {
        return fileName;
      }
    }
  }

  /**
   * Reverses encodeBytes. The output is two bytes shorter than data, with each byte XORed with
   * key[i % 8], and the XOR of all decoded bytes must match both trailing check bytes. For
   * example, decoded bytes 0x01, 0x02 and 0x04 give checksum 0x07, so the last two bytes must be
   * key[0]^0x07 and key[1]^0x07, or null is returned.
   */
  private static byte[] decodeBytes(byte[] data, int[] key) {
    // Fewer than two bytes cannot even hold the check bytes.
    if (data.length < 2) {
      return null;
    } else if (key != null && key.length == 8) {
      byte[] decoded = null;

      try {
        decoded = new byte[data.length - 2];
      } catch (Exception e) {
        SdkUtils.logException(e);
        return null;
      }

      byte checksum = 0;

      for (int i = 0; i < decoded.length; ++i) {
        decoded[i] = (byte)(data[i] ^ key[i % key.length]);
        checksum = (byte)(checksum ^ decoded[i]);
      }

      // the two trailing bytes hold the checksum masked with the first two key bytes
      byte checkByte1 = data[data.length - 2];
      byte checkByte2 = data[data.length - 1];
      return checkByte1 == (byte)(key[0] ^ checksum) && checkByte2 == (byte)(key[1] ^ checksum) ? decoded : null;
    } else {
      return null;
    }
  }

  /**
   * The output is data.length + 2 bytes: the XORed payload, followed by key[0] and key[1] each
   * XORed with the checksum of the plain bytes. An empty input yields only the two check bytes.
   */
  private static byte[] encodeBytes(byte[] data, int[] key) {
    if (data == null) {
      return null;
    } else if (key != null && key.length == 8) {
      byte[] encoded = null;

      try {
        encoded = new byte[data.length + 2];
      } catch (Exception e) {
        SdkUtils.logException(e);
        return null;
      }

      byte checksum = 0;

      for (int i = 0; i < data.length; ++i) {
        encoded[i] = (byte)(data[i] ^ key[i % key.length]);
        checksum = (byte)(checksum ^ data[i]);
      }

      encoded[data.length] = (byte)(key[0] ^ checksum);
      encoded[data.length + 1] = (byte)(key[1] ^ checksum);
      return encoded;
    } else {
      return null;
    }
  }

  /**
   * Replaces any existing file at path with the encoded form of binaryLog and returns true only
   * when the bytes were written. The string is turned into bytes with the platform default
   * charset.
   */
  public static boolean writeEncodedFile(String path, String binaryLog) {
    boolean result = false;
    FileOutputStream out = null;

    try {
      File file = new File(path);
      if (file.exists()) {
        file.delete();
      }

      out = new FileOutputStream(file);
    } catch (Throwable e) {
      SdkUtils.logException(e);
    }

    if (out == null) {
      return false;
    } else {
      byte[] bytes = encodeBytes(binaryLog.getBytes(), keyPrimary);
      if (bytes == null) {
        SdkUtils.closeQuietly(out);
        return false;
      } else {
        try {
          out.write(bytes);
          result = true;
        } catch (Throwable e) {
          SdkUtils.logException(e);
        } finally {
          SdkUtils.closeQuietly(out);
        }

        return result;
      }
    }
  }
}
