/*
 * Redraws a bitmap into a new ARGB_8888 bitmap of the same size, through a paint with a color
 * matrix filter. The default constructor builds a zero-saturation matrix, which gives a grayscale
 * result. The matrix field stays null unless it is set, so by default deal draws at the origin.
 */
package com.valratix.quickform.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

public class ColorMatrixBitmap implements IBitmapDealer{
	/**
	 * deal reads this field on every call, so a change made through the setter affects only later
	 * calls.
	 */
	public ColorMatrix mColorMatrix;
	public Matrix matrix;
	public ColorMatrixBitmap() {
		mColorMatrix =  new ColorMatrix();
		mColorMatrix.setSaturation(0);   //设置饱和度，取值在0~1之间,0为黑白照片,1为原图
	}
	
	public ColorMatrixBitmap(ColorMatrix mColorMatrix){
		this.mColorMatrix = mColorMatrix;
	}
	/**
	 * @return the mColorMatrix
	 */
	public ColorMatrix getmColorMatrix() {
		return mColorMatrix;
	}

	/**
	 * @param mColorMatrix the mColorMatrix to set
	 */
	public void setmColorMatrix(ColorMatrix mColorMatrix) {
		this.mColorMatrix = mColorMatrix;
	}

	
	/**
	 * @return the matrix
	 */
	public Matrix getMatrix() {
		return matrix;
	}

	/**
	 * @param matrix the matrix to set
	 */
	public void setMatrix(Matrix matrix) {
		this.matrix = matrix;
	}

	

	@Override
	public Bitmap deal(Bitmap src) {
		// The output keeps the source size even when a Matrix scales or moves the drawing, so
		// anything drawn outside those bounds is clipped.
		Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				Bitmap.Config.ARGB_8888);


		Rect mSrcRect = new Rect(0, 0, src.getWidth(), src.getHeight());
		Canvas canvas = new Canvas(bitmap);
		Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);       //创建画笔
		ColorFilter mColorFilter = new ColorMatrixColorFilter(mColorMatrix);	   //颜色过滤矩阵
		mPaint.setColorFilter(mColorFilter);   //设置颜色过滤
		// With a Matrix, its transform places the source. Without one, the source is drawn
		// unscaled at the top-left corner.
		if (matrix != null){
		   canvas.drawBitmap(src, matrix, mPaint);  //使用带过滤的画笔绘制位图
		}else{
			canvas.drawBitmap(src, 0, 0, mPaint);  //使用带过滤的画笔绘制位图
		}
		return bitmap;
	}

}
