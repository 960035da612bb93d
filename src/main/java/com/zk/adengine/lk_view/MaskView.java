/*
 * Builds a masked copy of a host CanvasView's image. parseElement reads the attributes, loads the
 * mask bitmap source, prepares a Paint with a transfer mode looked up from an attribute, and
 * allocates an ARGB_8888 buffer sized to the host. renderMask then clears that buffer, draws the
 * host's bitmap into the host bounds, and draws the mask over it with that Paint after translating
 * and rotating. parseElement must succeed before renderMask is called, because renderMask reads
 * targetBuffer, maskSource and paint.
 */
package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.common.decrypt_string;
import com.zk.adengine.lk_interfaces.BitmapSource;
import com.zk.adengine.lk_sdk.AdScreen;
import com.zk.adengine.lk_util.XfermodeLookup;

import org.xmlpull.v1.XmlPullParser;

public class MaskView extends BaseElementView
{
	/**
	 * Mask image source, set by loadResources from resourceName.
	 */
	private BitmapSource maskSource;
	/**
	 * The buffer bitmap used by the last renderMask call; null until renderMask has run with a
	 * non-null buffer.
	 */
	private Bitmap maskedBitmap;
	private CanvasView host;
	/**
	 * Wraps maskedBitmap, and is rebuilt only when the buffer hands back a different Bitmap
	 * object.
	 */
	private Canvas canvas;
	private Paint paint;
	private BitmapSource targetBuffer;
	private String resourceName;
	private int maskAlign; //1：对齐屏幕；0：对齐元素

	/**
	 * @param context 引擎上下文
	 * @param canvas 此mask所依附的CanvasView
	 */
	public MaskView(AdScreen context, CanvasView canvas)
	{
		super(context);
		this.host = canvas;
	}

	/**
	 * 根据resourceName加载mask的位图源
	 * @return 加载失败时返回false
	 */
	private boolean loadResources()
	{
		try
		{
			//从context中取得bitmap source
			maskSource = engine.loadBitmap(resourceName, host, 3);

			// If either the width or the height expression is 0, the element takes the mask
			// image's own size.
			if(wExpr.getValue() == 0 || hExpr.getValue() == 0)
				setSize(maskSource.getWidth(), maskSource.getHeight());

			return true;
		}
		catch(Exception ex)
		{
			// Any exception while loading or sizing becomes false, and parseElement then returns
			// false.
			return false;
		}
	}

	@Override
	public void onValueChanged(String name, float v)
	{
		super.onValueChanged(name, v);

		// With screen alignment any value change repaints the host; otherwise only the two names
		// checked here do.
		if(maskAlign == 1
				|| name.equals(decrypt_string.decrypt(new int[]{ 49878,161,191,178,162,190 }))
				|| name.equals(decrypt_string.decrypt(new int[]{ 7477,93,80,92,82,93,65 })))
			host.invalidate();
	}

	public boolean parseElement(XmlPullParser parser, String outerTag)
	{
		//首先读取attribute
		parseAttributes(parser);

		//读取resource的内容。
		resourceName = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{ 27845,182,183,166 }));

		String blendMode = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{ 11368,16,14,13,26,5,7,12,13 }));

		String align = parser.getAttributeValue(null,
				decrypt_string.decrypt(new int[]{ 39244,45,32,37,43,34 }));
		// Only this exact attribute value selects screen alignment; a missing or different value
		// gives element alignment.
		if(align != null && align.equals(decrypt_string.decrypt(new int[]{ 13069,108,111,126,98,97,120,121,104 })))
			maskAlign = 1;
		else
			maskAlign = 0;

		//现在读取资源的值
		if(!loadResources())
			return false;

		//应用BLENDMODE
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setXfermode(XfermodeLookup.getXfermode(blendMode));

		//创建用来放mask的buffer
		targetBuffer = engine.playbackCache.createBitmap((int)host.wExpr.getValue(),
			(int)host.hExpr.getValue(), Bitmap.Config.ARGB_8888);

		return true;
	}

	public int getMaskAlign()
	{
		return maskAlign;
	}

	public Bitmap getMaskedBitmap()
	{
		return maskedBitmap;
	}

	/**
	 * 更新maskBitmap：先将host的bitmap画到buffer上，再根据x,y用指定的blend mode画上mask。
	 */
	public void renderMask()
	{
		// With no buffer bitmap nothing is drawn, and maskedBitmap keeps whatever it held before.
		Bitmap buffer = targetBuffer.getBitmap();
		if(buffer == null)
			return;

		//为避免重复新建Bitmap对象，在此重用buffer
		if(buffer != maskedBitmap)
		{
			maskedBitmap = buffer;
			canvas = new Canvas(maskedBitmap);
		}

		//清空canvas中原有内容
		maskedBitmap.eraseColor(Color.TRANSPARENT);

		//先画上host的内容
		Bitmap hostBitmap = host.getBitmap();
		if(hostBitmap != null)
			canvas.drawBitmap(hostBitmap, null, host.bounds, null);

		//将此mask bitmap画上去
		canvas.save();

		//如果对齐屏幕，保持x，y同CANVAS位置相同。（即减去canvas的x,y）
		if(maskAlign == 1)
			canvas.translate(xExpr.getValue() - host.getTranslationX(),
				yExpr.getValue() - host.getTranslationY());
		else
			canvas.translate(xExpr.getValue(), yExpr.getValue());

		// Rotation is applied after the translation, so the pivot is measured from the translated
		// origin. With screen alignment, an x of 300 on a host translated by 100 shifts the mask
		// by 200.
		canvas.rotate(rExpr.getValue(), xBindExpr.getValue(), yBindExpr.getValue());

		Bitmap bitmap = maskSource.getBitmap();
		if(bitmap != null)
			canvas.drawBitmap(bitmap, null, bounds, paint);
		// Pairs with the save above, so the translate and rotate do not carry over into the next
		// call on the reused canvas.
		canvas.restore();
	}
}
