/*
 * Grape is a process-wide singleton (INSTANCE) that holds one ConfigData. The config is read
 * lazily from a file in an app-private directory and can be replaced through setConfig. loadConfig
 * and setConfig share the config field and the loaded flag, and they coordinate through the
 * read/write lock, with a monitor on loaded for the one-time file read. getValue looks keys up in
 * the config's values map, and getBoolean, collectValues and getValueSet are built on it.
 * collectValues and getValueSet fall back to StringTable defaults when no config could be loaded.
 */
package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class Grape
{
    public static final String CONFIG_KEY=StringTable.get(StringTable.CONFIG_KEY_ID);

    /**
     * 32 hours, which is 115,200,000 ms.
     */
    public static final long CACHE_EXPIRE_MILLIS=TimeUnit.HOURS.toMillis(32L);
    public static final Grape INSTANCE=new Grape();
    /** How often, in ms, the stored device id is read again when the config names no interval. */
    public static final long defaultInterval=TimeUnit.HOURS.toMillis(24L);
    /** The DRM schemes whose device unique id is read when the config names none: Widevine's UUID halves. */
    public static final String defaultDrmSchemes=Long.toHexString(0xedef8ba979d64aceL)+
    decrypt_string.decrypt(new int[]{62378,144})+Long.toHexString(0xa3c827dcd51d21edL);
    /**
     * Null both before the first load and after a load whose file was missing or unreadable; the
     * loaded flag tells these two states apart.
     */
    public volatile ConfigData config=null;
    /**
     * This class only ever sets the flag to true, so the file is read at most once, and a failed
     * read is not retried.
     */
    public final AtomicBoolean loaded=new AtomicBoolean(false);
    /**
     * setConfig takes the write lock and loadConfig takes the read lock, so a replacement waits
     * for in-flight loads to finish and the reverse.
     */
    public final ReentrantReadWriteLock lock=new ReentrantReadWriteLock();

//-----------------------------------------------------------------------------------------------
    public String collectValues()
    {
        // Merges the entries of two config values into a set and joins them back with the same
        // separator they were split on. Duplicates and empty pieces drop out, and the output
        // follows HashSet iteration order, not input order. For example, a first value holding a
        // and b and a second holding b and c yield a, b and c once each. Returns null when no
        // entry survives.
        String buffer;

        if(hasConfig())
        {
            // With a loaded config that lacks this key, buffer is null and this list contributes
            // nothing; the StringTable default is used only when no config exists at all.
            buffer=getValue(decrypt_string.decrypt(new int[]{38393,152,166,159,166,150,146,166,154}));
        }
        else
        {
            buffer=StringTable.get(StringTable.COLLECT_VALUES_ID);
        }

        String buffer2=getValue(decrypt_string.decrypt(new int[]{25239,246,200,241,200,248,252,200,228}));

        HashSet set=new HashSet();

        if(!TextUtils.isEmpty(buffer))
        {
            String[] array=buffer.split(decrypt_string.decrypt(new int[]{46588,208}));

            for(String e:array)if(!TextUtils.isEmpty(e))set.add(e);
        }

        // The second list is added only while Herbaceous reports an enabled state and Scorpius
        // allows it; otherwise only the first list counts.
        if(!TextUtils.isEmpty(buffer2)&&Herbaceous.INSTANCE.getState().isEnabled()&& Scorpius.isAllowed())
        {
            String[] array=buffer2.split(decrypt_string.decrypt(new int[]{46588,208}));

            for(String e:array)if(!TextUtils.isEmpty(e))set.add(e);
        }

        if(set.isEmpty())return null;

        StringBuilder builder=new StringBuilder();

        for(Object e:set)
        {
            if(builder.length()>0)
            {
                builder.append(decrypt_string.decrypt(new int[]{46588,208}));
            }

            builder.append((String)e);
        }

        return builder.toString();
    }

    /**
     * Returns null when the key is null, no config is loaded, the config has no values map, or the
     * key is absent. The first call triggers the lazy file load.
     */
    public final String getValue(String key)
    {
        if(key==null)return null;

        Map values=null;
        ConfigData loadConfig=loadConfig();

        if(loadConfig!=null)values=loadConfig.values;

        if(values!=null)
        {
            return(String)values.get(key);
        }

        return null;
    }

    /**
     * The field is assigned in finally, so memory takes the new config even when the file write
     * fails; write errors are swallowed. loaded is set too, so a later loadConfig keeps this value
     * instead of reading the file.
     */
    public void setConfig(ConfigData config,boolean persist)
    {
        lock.writeLock().lock();

        try{
            if(persist)
            {
                // 8<<4 evaluates to 128.
                Draco draco=new Draco(8<<4);
                config.writeTo(draco);
                byte[] encode=draco.toByteArray();
                String cfgFile=getFilePath();

                BufferedOutputStream fos=null;

                try{
                    // FileOutputStream truncates any existing file on open, so a write that throws
                    // part-way can leave the file short while memory still holds the full new
                    // config.
                    fos=new BufferedOutputStream(new FileOutputStream(cfgFile));
                    fos.write(encode);
                    fos.flush();
                }catch(Throwable th){
                    // write failures are ignored
                }finally{
                    Ara.closeQuietly(fos);
                }
            }
        }finally{
            this.config=config;
            loaded.set(true);
            lock.writeLock().unlock();
        }
    }

    /**
     * Any positive integer gives true, while "0" or "-1" gives false. Non-numeric text such as
     * "true" falls back to defVal.
     */
    public final boolean getBoolean(String key, boolean defVal)
    {
        String value=getValue(key);

        if(value==null)return defVal;

        try{
            return Integer.parseInt(value)>0;
        }catch(NumberFormatException e){
        }

        return defVal;
    }

    /**
     * Uses double-checked loading under the read lock: many readers may enter, and the monitor on
     * loaded lets only one of them read the file. Later calls return the cached field without
     * touching the file.
     */
    public final ConfigData loadConfig()
    {
        lock.readLock().lock();

        try{
            if(loaded.get())return config;

            synchronized(loaded)
            {
                if(!loaded.get())
                {
                    ConfigData result;

                    // Any failure, such as a missing file or bad content, leaves config null but
                    // still marks the config loaded, so hasConfig stays false until setConfig is
                    // called.
                    try{
                        result=new ConfigData();
                        byte[] readFile=FileUtils.readBytes(getFilePath());
                        result.readFrom(new Dorado(readFile));
                    }catch(Throwable th){
                        result=null;
                    }

                    this.config=result;
                    loaded.set(true);
                }

                return this.config;
            }
        }finally{
            lock.readLock().unlock();
        }
    }

    public String getFilePath()
    {
        Context context;

        // AppContextHolder.context must already be set; getDir is called on it directly.
        synchronized(AppContextHolder.class){
            context=AppContextHolder.context;
        }

        // Mode 0 is Context.MODE_PRIVATE.
        File dir=context.getDir(decrypt_string.decrypt(new int[]{887,3,2,5,30,25,16,17,19}),0);

        if(dir==null)return decrypt_string.decrypt(new int[]{51405});

        String dirPath=dir.getAbsolutePath();

        File file=new File(dirPath+File.separator+decrypt_string.decrypt(new int[]{27404,61,62}));

        // The subdirectory is created on demand. If it can neither be found nor created, a short
        // fixed string is returned instead of a path.
        if(file.exists()||file.mkdirs()){
        }else{
            return decrypt_string.decrypt(new int[]{51027});
        }


        return file.getAbsolutePath()+File.separator+Bilberry.NAME+
        decrypt_string.decrypt(new int[]{10756,91})+
        decrypt_string.decrypt(new int[]{18235,90,78})+
        decrypt_string.decrypt(new int[]{3899,100})+
        decrypt_string.decrypt(new int[]{15920,1});
    }

    /**
     * Unlike collectValues, empty pieces from split are kept. The result is null only when the
     * source value itself is empty or absent.
     */
    public Set<String> getValueSet()
    {
        String buffer;

        if(hasConfig())
        {
            buffer=getValue(decrypt_string.decrypt(new int[]{53545,89,118,69,118,65,118,69}));
        }
        else
        {
            buffer=StringTable.get(StringTable.VALUE_SET_ID);
        }

        if(TextUtils.isEmpty(buffer))return null;

        HashSet set=new HashSet();
        Collections.addAll(set,buffer.split(decrypt_string.decrypt(new int[]{21730,206})));

        return set;
    }

    /** The name and version of the loaded config, or null when there is none. */
    public ConfigRecord getRecord()
    {
        ConfigData loaded=loadConfig();

        return loaded==null?null:new ConfigRecord(loaded.name,loaded.version);
    }

    public final boolean hasConfig()
    {
        return loadConfig()!=null;
    }
}
