/*
 * UrsaMajor provides reflection helpers that cache looked-up classes, fields and methods in static
 * HashMaps keyed by class. Every member they return has setAccessible(true) applied. Any exception
 * is printed and turned into a null result.
 */
package com.tencent.turingfd.sdk.ams.au;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

public class UrsaMajor
{
	public static HashMap<String,Class<?>>classCache;
	public static HashMap<Class<?>,HashMap<String,Field>>fieldCache;
	public static HashMap<Class<?>,HashMap<String,Method>>methodCache;

	static
	{
		classCache=new HashMap<String,Class<?>>();
		fieldCache=new HashMap<Class<?>,HashMap<String,Field>>();
		methodCache=new HashMap<Class<?>,HashMap<String,Method>>();
	}

	/**
	 * Only fields declared by cls itself are found, not inherited ones. Pass obj as null for a
	 * static field.
	 */
	public static Object getFieldValue(Class<?> cls,String name,Object obj)
	{
		Field field=null;

		try
		{
			if(cls!=null)
			{
				HashMap<String,Field> fields=fieldCache.get(cls);

				if(fields==null)
				{
					fields=new HashMap<String,Field>();
					fieldCache.put(cls,fields);
				}

				field=fields.get(name);

				if(field==null)
				{
					// getDeclaredField throws when the name is absent, so that case is caught and
					// returns null.
					field=cls.getDeclaredField(name);
				}

				if(field!=null)
				{
					field.setAccessible(true);
					fields.put(name,field);
				}
			}

			if(field==null)return null;

			return field.get(obj);
		}
		catch(Throwable th)
		{
			th.printStackTrace();
		}

		Object result=null;

		return result;
	}

	/**
	 * A class that Class.forName cannot find throws, which is caught, and the method returns null.
	 */
	public static Object getStaticFieldValue(String clsName,String name)
	{
		Class<?> cls=null; Object value=null;

		try
		{
			cls=classCache.get(clsName);

			if(cls==null)
			{
				cls=Class.forName(clsName);
			}

			classCache.put(clsName,cls);
			value=getFieldValue(cls,name,null);
		}
		catch(Throwable th)
		{
			th.printStackTrace();
		}

		return value;
	}

    public static Method getMethod(Class<?> clazz,String name,Class<?>... params)
    {
        Method method=null;

        try
        {
            // Returns null for a null class or an empty name.
            if(clazz==null||TextUtils.isEmpty(name))return null;

            StringBuffer buffer=new StringBuffer(name);

            // Each parameter type name is appended after a separator so overloads get distinct
            // cache keys. For example, foo(String,int) gives "foo", sep, "java.lang.String", sep,
            // "int".
            if(params!=null)for(Class<?> e:params)buffer.append(decrypt_string.decrypt(new int[]{37473,74})).append(e.getName());

            String key=buffer.toString();

            HashMap<String,Method> methods=methodCache.get(clazz);

            if(methods==null)
            {
                methods=new HashMap<String,Method>();
                methodCache.put(clazz,methods);
            }

            method=methods.get(key);

            if(method==null)
            {
                // getDeclaredMethod finds only methods declared on clazz itself and throws when
                // none matches, which yields null.
                method=clazz.getDeclaredMethod(name,params);
            }

            if(method==null)return null;

            method.setAccessible(true);
            methods.put(key,method);

            return method;
        }
        catch(Throwable th)
        {
            th.printStackTrace();
        }

        return null;
    }
}
