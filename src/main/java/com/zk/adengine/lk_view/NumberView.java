/*
 * Draws an integer as a row of digit images. parseElement splits the image path at its last dot
 * into prefix and suffix, loads ten digit images built from them, and listens to a value
 * expression. When that value changes, measureDigits sizes the element to the digits' summed width
 * and tallest height, and draw places the digits left to right. On SDK levels above 19, alpha is
 * applied through a Paint.
 */
package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_interfaces.BitmapSource;
import com.zk.adengine.lk_sdk.AdScreen;

import org.xmlpull.v1.XmlPullParser;

public class NumberView extends BaseElementView 
{
	private Paint paint = null;
	/**
	 * Index i holds the image for digit i. Entries after a failed load stay null, because the load
	 * loop stops there.
	 */
	private BitmapSource digitImages[] = new BitmapSource[10];
	private Expression valueExpr; //显示的数值表达式
	private String prefix;
	private String suffix;

	public NumberView(AdScreen context) 
	{
		super(context);
	}
	
	private void measureDigits() 
	{
		try
		{
			// The int cast truncates, so 12.9 is shown as the digits 1 and 2.
			String valString = decrypt_string.decrypt(new int[]{ 13730 }) + (int) valueExpr.getValue();
		    
		    int width = 0;
		    int maxHeight = 0;
		    // For example, digits 7 and 4 with widths 20 and 18 and heights 30 and 32 give a size
		    // of 38 by 32.
		    for(int i = 0; i < valString.length(); i++)
		    {
		    	//加数值的边界
		    	BitmapSource source = digitImages[valString.charAt(i) - '0'];
		    	width += source.getWidth();
		    	
		    	//高度取最高值的那个数
		    	if(maxHeight < source.getHeight())
		    		maxHeight = source.getHeight();
		    }
		    
		    setSize(width, maxHeight);    
		}
		catch(Exception ex)
		{
			// On failure the element keeps its previous size.
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onValueChanged(String name, float v) 
	{
		// Only this name triggers a re-measure; every other name goes to the base class instead.
		if(name.equals(decrypt_string.decrypt(new int[]{ 16358,136,147,139,132,131,148 }))) 
			measureDigits();
		else 
			super.onValueChanged(name, v);
	}
	
	public boolean parseElement(XmlPullParser parser, String outerTag) 
	{
		//首先读取attributes
		parseAttributes(parser);

		//读取资源的路径
		String theKey = decrypt_string.decrypt(new int[]{ 11822,93,92,77 });
		try 
		{
			String theURL = parser.getAttributeValue(null, theKey);

			//截去文件名中的number，得到路径前部和后部
			int numberIndex = theURL.lastIndexOf('.');
			prefix = theURL.substring(0, numberIndex);
			suffix = theURL.substring(numberIndex);

			//读取数值表达式
			valueExpr = new Expression(engine, decrypt_string.decrypt(new int[]{ 3571,157,134,158,145,150,129 }),
					parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{ 37001,231,252,228,235,236,251 })),0,null, false);

			//将0-9的数字加载；某个数字加载失败时不再加载其余数字
			for(int i = 0; i < 10; i++)
			{
				try
				{
					// Each file path is the prefix, a fixed string, the digit and the suffix.
					digitImages[i] = engine.loadBitmap(prefix + decrypt_string.decrypt(new int[]{ 35238,249 }) + i + suffix, this, 3);
				}
				catch(Exception ex)
				{
					break;
				}
			}

			//增加expression监听者
			valueExpr.addListener(this);
		}
		catch(Exception ex) 
		{
			ex.printStackTrace();
		}

		// The result of parseUntilTag is returned even when loading failed above.
		return parseUntilTag(parser, outerTag);
	}

	@Override
	public void draw(Canvas canvas) 
	{
		try
		{
			String valString = decrypt_string.decrypt(new int[]{ 61235 }) + (int) valueExpr.getValue();
		    
		    // xx advances only by bitmaps that were drawn, so a digit with a null bitmap takes no
		    // space here.
		    for(int i = 0, xx = 0; i < valString.length(); i++) 
		    {
		    	//依次画出每个数字
		        Bitmap bmp = digitImages[valString.charAt(i) - '0'].getBitmap();
		        if(bmp != null) 
		        {
		            // Every digit is drawn at y 0, so shorter digits line up at the top.
		            canvas.drawBitmap(bmp, xx, 0, paint);
		            xx += bmp.getWidth();
		        }
		    }
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	protected boolean onSetAlpha(int a) 
	{
		int sdk = Build.VERSION.SDK_INT;
		if(sdk > 19)
		{
			//... create paint if necessary
			if(paint == null)
			{
				paint = new Paint();
				paint.setAntiAlias(true);
			}

			//将alpha限制在0~255之间后设置
			a = a < 0 ? 0 : (a > 255 ? 255 : a);
			paint.setAlpha(a);
			return true;
		}
		else
		{
			// At SDK 19 and below no Paint is set up, and false is returned.
			return false;
		}
	}
}
