/*
 * Reads a book file or stream fully into memory and decrypts it with AES/CBC/PKCS5Padding, keyed
 * by the bytes of Book.getSiteTag(). readFile checks that the file exists and delegates to
 * readStream, which copies the data in 1024-byte chunks and passes the bytes to decrypt. I/O
 * problems become AppException with FILE_ERROR, while decryption problems give an empty string.
 */
package com.news.util.book;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.news.model.book.Book;

public final class BookDecoder
{

    public static String readFile(File file) throws AppException
    {
        if(!FileUtil.fileExists(file))
            throw new AppException(ErrorType.FILE_ERROR);
        String result;
        try
        {
            result = readStream(new FileInputStream(file));
        }
        catch(FileNotFoundException filenotfoundexception)
        {
            filenotfoundexception.printStackTrace();
            throw new AppException(ErrorType.FILE_ERROR, filenotfoundexception);
        }
        return result;
    }

    public static String readStream(InputStream inputstream) throws AppException
    {
        BufferedInputStream bufferedinputstream;
        byte buffer[];
        ByteArrayOutputStream bytearrayoutputstream;
        bufferedinputstream = null;
        buffer = new byte[1024];
        bytearrayoutputstream = new ByteArrayOutputStream();
        String result;
        try
        {
            bufferedinputstream = new BufferedInputStream(inputstream);
            // read returns -1 only at end of stream, and each chunk is written with its actual
            // count, so a short final read adds no stale buffer bytes.
            for(int count = bufferedinputstream.read(buffer); count != -1; count = bufferedinputstream.read(buffer))
                bytearrayoutputstream.write(buffer, 0, count);

            result = decrypt(bytearrayoutputstream.toByteArray(), Book.getSiteTag());
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
            throw new AppException(ErrorType.FILE_ERROR, ioexception);
        }
        finally
        {
            // Runs after both success and failure, so the buffered stream reaches
            // IoUtils.closeQuietly even when a read throws.
            IoUtils.closeQuietly(bufferedinputstream);
        }

        return result;
    }

    private static String decrypt(byte data[], String key)
    {
        String result;
        try
        {
            IvParameterSpec ivparameterspec = new IvParameterSpec(new byte[] {
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 
                0, 0, 0, 0, 0, 0
            });
            // The key comes from String.getBytes in the platform default charset and must be 16,
            // 24 or 32 bytes long for AES. Any other length makes init throw, and decrypt then
            // returns an empty string.
            SecretKeySpec secretkeyspec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretkeyspec, ivparameterspec);
            byte decrypted[] = cipher.doFinal(data);
            // Decoded with the platform default charset, which is UTF-8 on Android.
            result = new String(decrypted);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            // Any failure, such as a wrong key or bad padding, gives "", so callers cannot tell a
            // failed decryption from empty content.
            result = "";
        }
        return result;
    }
}
