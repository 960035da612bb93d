/*
 * Pyxis is a Phoenix binder request that identifies the calling app to a remote service. It hashes
 * the first signing certificate of the app's own package with a digest algorithm named by an
 * encoded string. It then sends the package name, the hex hash and a StringTable value in a
 * transaction that starts with the DESCRIPTOR token, and returns the string from the reply.
 */
package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Parcel;

import com.common.decrypt_string;

import java.security.MessageDigest;

public class Pyxis extends Phoenix
{
    public static final String DESCRIPTOR=StringTable.get(StringTable.DESCRIPTOR_ID);

    @Override
    public String request(IBinder remote)throws Exception
    {
        String signatureText=null;

        Context context;

        synchronized(AppContextHolder.class)
        {
            context=AppContextHolder.context;
        }

        String packageName=context.getPackageName();

        Signature[] signatures=PackageSignatures.get(context,packageName);

        // With no signatures, or if hashing throws, signatureText stays null and is still written
        // as a null string.
        if(signatures!=null&&signatures.length>0)
        {
            byte[] byteArray=signatures[0].toByteArray();

            String item=decrypt_string.decrypt(new int[]{56180,39,60,53,69});

            try
            {
                MessageDigest instance=MessageDigest.getInstance(item);

                if(instance!=null)
                {
                    byte[] digest=instance.digest(byteArray);
                    StringBuilder builder=new StringBuilder();

                    for(byte b:digest)
                    {
                        int i=b&0xff;
                        // OR-ing with 0x100 forces three hex digits, so substring(1,3) always
                        // yields two. For example, 0x0a becomes "10a" and then "0a".
                        item=Integer.toHexString(i|0x100).substring(1,3);
                        builder.append(item);
                    }

                    signatureText=builder.toString();
                }
            }
            catch(Throwable th)
            {
                th.printStackTrace();
            }
        }

        String item=StringTable.get(StringTable.SIGNATURE_ID);

        Parcel data=Parcel.obtain();
        Parcel reply=Parcel.obtain();

        try
        {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(packageName);
            data.writeString(signatureText);
            data.writeString(item);

            // Transaction code 1 with flags 0 is a blocking call; readException rethrows any
            // exception the remote side reported.
            remote.transact(1,data,reply,0);

            reply.readException();
            return reply.readString();
        }
        finally
        {
            // Both parcels go back to the pool even when transact or the reads throw.
            reply.recycle();
            data.recycle();
        }
    }
}
