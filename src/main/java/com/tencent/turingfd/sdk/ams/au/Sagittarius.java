/*
 * Sagittarius builds a string describing the installed app: APK size, certificate hash, package,
 * version, install and update times, flags and modification time. readOrWriteToken digests that
 * string and encodes the digest as a token, then compares it with the token stored in a file in
 * one app directory. When the two differ, it writes the new token to a file in the directory named
 * by a second encoded string and returns the app info. Every other path returns one fixed string.
 * The method is synchronized, and each file access also holds a FileChannel lock.
 */
package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

public class Sagittarius
{
    /**
     * Built as encoded prefix text, then Bilberry.NAME, a separator and the number 1.
     */
    public static final String PRIMARY_TOKEN_PREFIX=
    Apple.builder(decrypt_string.decrypt(new int[]{47199,50,47,59,60,0})).append(
    Bilberry.NAME).append(decrypt_string.decrypt(new int[]{11560,119})).append(1).toString();

    public static final String SECONDARY_TOKEN_PREFIX=
    Apple.builder(decrypt_string.decrypt(new int[]{47764,249,228,240,247,203,230,203})).append(
    Bilberry.NAME).append(decrypt_string.decrypt(new int[]{11560,119})).append(1).toString();

    /** The name of the token file that the risk request reads or writes. */
    public static final String options=Bilberry.NAME+".tk";

    // Compares the stored digest of the app info with the current one and writes the new digest when they differ
    public static synchronized String readOrWriteToken(Context ctx,String fileName)
    {
        String appInfo=getAppInfoString(ctx);

        if(appInfo!=null)
        {
            byte[] bytes=appInfo.getBytes();
            FileLock lock=null;
            // If the algorithm is unavailable, digest stays null and is passed to Chestnut.encode
            // as null.
            String algorithm=decrypt_string.decrypt(new int[]{30714,183,190,207});
            byte[] digest=null;

            try{
                MessageDigest instance=MessageDigest.getInstance(algorithm);
                instance.update(bytes);
                digest=instance.digest();
            }catch(NoSuchAlgorithmException e){
            }

            String tk=Chestnut.encode(digest);

            File dir=ctx.getDir(decrypt_string.decrypt(new int[]{12850,70,71,64,91,92,85,84,86}),0);
            // When getDir yields null, stored becomes null, so nothing is written and the fixed
            // fallback string is returned.
            File primary=dir==null?null:new File(dir,fileName);

            String stored;

            if(primary==null)
            {
                stored=null;
            }
            else if(primary.exists()&&primary.isFile())
            {
                ByteArrayOutputStream out=new ByteArrayOutputStream();
                RandomAccessFile raf=null;
                FileChannel channel=null;
                FileLock readLock=null;

                try{
                    // lock() blocks until an exclusive lock on the whole file is granted. Any
                    // failure while reading sets stored to null, which skips the write.
                    raf=new RandomAccessFile(primary,decrypt_string.decrypt(new int[]{37199,61,56}));
                    channel=raf.getChannel();
                    readLock=channel.lock();

                    ByteBuffer buffer=ByteBuffer.allocate(32);

                    while(true)
                    {
                        int read=channel.read(buffer);

                        // The loop stops when read returns 0 or -1.
                        if(read<=0)break;

                        out.write(buffer.array(),0,read);
                    }

                    // Decodes the bytes with the platform default charset.
                    stored=out.toString();
                }catch(Throwable th){
                    stored=null;
                }finally{
                    if(readLock!=null&&readLock.isValid())
                    {
                        try{
                            readLock.release();
                        }catch(IOException e){
                        }
                    }

                    Ara.closeQuietly(channel);
                    Ara.closeQuietly(raf);
                    Ara.closeQuietly(out);
                }
            }
            else
            {
                // a directory in place of the file is removed
                if(primary.exists())FileUtils.delete(primary);

                // A missing file, or a directory that was just removed, yields this fixed string
                // as stored, which is then compared with tk like any stored token.
                stored=decrypt_string.decrypt(new int[]{35276});
            }

            if(stored!=null&&!TextUtils.equals(stored,tk))
            {
                File dir1=ctx.getDir(decrypt_string.decrypt(new int[]{55124,32,33,38,61,58,51,50,48}),0);
                File secondary=dir1==null?null:new File(dir1,fileName);

                if(secondary!=null)
                {
                    RandomAccessFile raf=null;
                    FileChannel channel=null;

                    try{
                        raf=new RandomAccessFile(secondary,decrypt_string.decrypt(new int[]{64973,191,186}));
                        channel=raf.getChannel();
                        // The write happens under an exclusive file lock.
                        lock=channel.lock();

                        byte[] data=tk.getBytes();
                        ByteBuffer buffer=ByteBuffer.allocate(data.length);
                        buffer.put(data);
                        ((Buffer)buffer).flip();

                        // FileChannel.write may write fewer bytes than remain, so it is repeated
                        // until the buffer is drained.
                        while(buffer.hasRemaining())
                        {
                            channel.write(buffer);
                        }

                        // Truncation drops leftover bytes from a longer older token; for example,
                        // an old 44-byte token replaced by a 28-byte one is cut to 28 bytes.
                        channel.truncate(data.length);
                    }catch(Throwable th){
                    }finally{
                        if(lock!=null&&lock.isValid())
                        {
                            try{
                                lock.release();
                            }catch(IOException e){
                            }
                        }

                        Ara.closeQuietly(channel);
                        Ara.closeQuietly(raf);
                    }
                }

                // The app info is returned only when the stored token differed from the new one; a
                // write failure is swallowed and does not change this.
                return appInfo;
            }
        }

        // Reached when appInfo is null, stored is null, or the stored token equals tk.
        return decrypt_string.decrypt(new int[]{64419});
    }

    /**
     * Returns null when the package name is empty, getPackageInfo throws or returns null, or
     * applicationInfo or sourceDir is missing. Otherwise it joins nine fields in a fixed order:
     * length, certificate hash, package, version name, version code, first install, last update,
     * flags and modification time.
     */
    public static String getAppInfoString(Context ctx)
    {
        String packageName=ctx.getPackageName();

        if(TextUtils.isEmpty(packageName))return null;

        PackageManager pm=ctx.getPackageManager();

        PackageInfo info;
        try{
            info=pm.getPackageInfo(packageName,PackageManager.GET_SIGNATURES);
        }catch(Throwable th){
            return null;
        }

        if(info==null)return null;

        if(info.applicationInfo==null)return null;

        if(info.applicationInfo.sourceDir==null)return null;

        File file=new File(info.applicationInfo.sourceDir);
        int flags=info.applicationInfo.flags;

        long length,lastModified;

        try{
            length=file.length();
        }catch(Throwable th){
            length=-1L;
        }

        try{
            // Converted to seconds; for example, 1700000000123 ms becomes 1700000000.
            lastModified=file.lastModified()/1000L;
        }catch(Throwable th){
            lastModified=-1L;
        }

        String versionName=info.versionName;

        if(versionName==null)versionName=decrypt_string.decrypt(new int[]{60589});

        int versionCode=info.versionCode;
        long firstInstallTime=info.firstInstallTime;
        long lastUpdateTime=info.lastUpdateTime;
        System.currentTimeMillis();
        Signature[] signatures=info.signatures;
        String sigHash=null;

        if(signatures!=null&&signatures.length>0)
        {
            Signature signature=info.signatures[0];
            ByteArrayInputStream certStream=null;

            try{
                certStream=new ByteArrayInputStream(signature.toByteArray());

                // The factory's result is cast to X509Certificate, so the named type must produce
                // that class.
                String certType=decrypt_string.decrypt(new int[]{32625,41,95,68,65,72});

                CertificateFactory factory=CertificateFactory.getInstance(certType);
                X509Certificate cert=(X509Certificate)factory.generateCertificate(certStream);
                byte[] encoded=cert.getEncoded();
                // If parsing or encoding throws, the placeholder string is used instead.
                sigHash=Lacerta.encode(encoded);
            }catch(Throwable th){
                th.printStackTrace();
                sigHash=decrypt_string.decrypt(new int[]{60589});
            }finally{
                Ara.closeQuietly(certStream);
            }
        }
        else
        {
            sigHash=decrypt_string.decrypt(new int[]{60589});
        }

        // Only when the hash is empty does it take the first entry Serpens.read returns for the
        // APK; a failure there keeps the empty value.
        if(TextUtils.isEmpty(sigHash))
        {
            try{
                File dexFile=new File(info.applicationInfo.sourceDir);
                ArrayList<String> digests=(ArrayList<String>)Serpens.read(dexFile);
                if(digests.size()>0){
                    String first=digests.get(0);
                    sigHash=first!=null?first:decrypt_string.decrypt(new int[]{60589});
                }
            }catch(Throwable th){
            }
        }

        StringBuilder builder=new StringBuilder();
        String separator=decrypt_string.decrypt(new int[]{21076,110});
        builder.append(length).append(separator).append(sigHash).append(separator).append(packageName);
        builder.append(separator).append(versionName).append(separator).append(versionCode).append(separator).append(firstInstallTime).append(separator).append(lastUpdateTime);
        builder.append(separator).append(flags).append(separator).append(lastModified);

        return builder.toString();
    }

}
