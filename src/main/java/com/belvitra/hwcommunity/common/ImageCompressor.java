/*
 * Loads images from files with BitmapFactory, shrinks them by an integer sample factor, optionally
 * rotates them and re-encodes them as JPEG, lowering quality while the encoded data exceeds 100
 * KB. Compress writes the result to a destination file and returns the decoded width and height as
 * a two-element Vector, or null on failure. Sources of 20 KB or less are copied byte for byte by
 * copyFile instead of being re-encoded. LoadImage returns a Bitmap after passing it through
 * CompressImage, which can also save the JPEG bytes. All methods are static and share no state.
 */
package com.belvitra.hwcommunity.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

public class ImageCompressor {

	/**
	 * Load Compress Image Path 800x800<br>
	 * 压缩并保存源文件到目标位置<br>
	 * 
	 * @param src源文件
	 * @param dst目标文件
	 * @return 压缩后大小
	 */
	public static Vector<Integer> Compress(String src, File dst) {
		try {
			// Fits the image in an 800x800 box with no rotation; any exception thrown below is
			// swallowed and reported as null.
			return Compress(src, dst, 800, 800, 0);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Load Compress Image Path 800x800<br>
	 * 压缩并保存源文件到目标位置<br>
	 * 
	 * @param src源文件
	 * @param dst目标文件
	 * @param angle
	 *            旋转角度
	 * @return 压缩后大小
	 */
	public static Vector<Integer> Compress(String src, File dst, int angle) {
		try {
			return Compress(src, dst, 800, 800, angle);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Copies in 5 KB chunks; errors are only printed, so callers must check the result themselves,
	 * as Compress does by comparing file lengths.
	 */
	public static void copyFile(File src, File dst) {
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		try {
			in = new BufferedInputStream(new FileInputStream(src));
			out = new BufferedOutputStream(new FileOutputStream(dst));
			byte[] b = new byte[5 * 1024];
			int len = 0;
			while ((len = in.read(b)) != -1) {
				out.write(b, 0, len);
			}
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 压缩并保存源文件到目标位置<br>
	 * 
	 * @param src源文件
	 * @param dst目标文件
	 * @param dstw目标图宽度
	 * @param dsth目标图高度
	 * @return 压缩后大小
	 */
	public static Vector<Integer> Compress(String src, File dst,
			float dstw, float dsth, int angle) {
		Vector<Integer> bmpsize = null;
		if (src != null && dst != null) {
			File fSrc = new File(src);
			// A missing source has length 0, so it also takes this branch and is rejected by the
			// isFile check below.
			if (fSrc.length() <= 20 * 1024) { // 20K以下不压缩直接copy
				copyFile(fSrc, dst);
				// A partial or failed copy leaves the lengths unequal, which turns into a null
				// result.
				if (!fSrc.isFile() || dst.length() != fSrc.length()) {
					return null;
				}
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				// With inJustDecodeBounds set, only outWidth and outHeight are filled and no
				// pixels are allocated.
				BitmapFactory.decodeFile(src, opts);
				opts.inJustDecodeBounds = false;
				int srcw = opts.outWidth;
				int srch = opts.outHeight;
				bmpsize = new Vector<Integer>();
				bmpsize.add(srcw);
				bmpsize.add(srch);
			} else {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				Bitmap bm = BitmapFactory.decodeFile(src, opts);
				opts.inJustDecodeBounds = false;
				int srcw = opts.outWidth;
				int srch = opts.outHeight;
				int be = 1;
				// The longer side picks the factor, truncated toward zero: a 3000x2000 source with
				// dstw 800 gives 3000/800 = 3.75, so be = 3; the decoder may round this down to a
				// power of two.
				if (srcw >= srch && srcw > dstw) { // 如果width大的话根据宽度固定大小缩放
					be = (int) (srcw / dstw);
				} else if (srch > srcw && srch > dsth) { // 如果heigth大的话根据高度固定大小缩放
					be = (int) (opts.outHeight / dsth);
				}
				// Keeps the sample size at least 1, which means no downsampling.
				if (be <= 0)
					be = 1;
				opts.inSampleSize = be;
				bm = BitmapFactory.decodeFile(src, opts);
				bmpsize = new Vector<Integer>();
				// The size returned is the sampled size, recorded before any rotation, so a 90
				// degree turn swaps the stored width and height relative to the saved image.
				bmpsize.add(bm.getWidth());
				bmpsize.add(bm.getHeight());
				if (angle != 0) {
					Matrix matrix = new Matrix();
					matrix.setRotate(angle);
					bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
							bm.getHeight(), matrix, true);
				}
				// 保存入dst文件
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// The loop tests the size of the previous output, so qualities 100, 60 and 50 are
				// tried at most; 50 is kept even if it still exceeds 100 KB.
				bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				int options = 60;
				while (baos.toByteArray().length / 1024 > 100
						&& options > 40) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
					baos.reset(); // 重置baos即清空baos
					bm.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
					options -= 10; // 每次都减少10
				}
				// Write failures make the method return null instead of a size.
				if (dst != null) {
					FileOutputStream fo = null;
					try {
						fo = new FileOutputStream(dst);
						fo.write(baos.toByteArray());
						fo.flush();
					} catch (Exception e) {
						bmpsize = null;
					} finally {
						if (fo != null) {
							try {
								fo.close();
							} catch (IOException e) {
								bmpsize = null;
							}
						}
					}
				}
			}
		}
		return bmpsize;
	}
	
	/**
	 * 以JPEG格式保存Bitmap到文件<br>
	 *
	 * @param src 源Bitmap<br>
	 * @param dst 目标文件<br>
	 */
	public static void SaveBitmap(Bitmap src, File dst){
		// Encodes at full quality; every failure is only printed, and close is still attempted if
		// flush fails.
		FileOutputStream fOut=null;
		try {
			fOut = new FileOutputStream(dst);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return;
		}
		src.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}



	/**
	 * 压缩Bitmap,可选保存到文件<br>
	 * 
	 * @param bm 源Bitmap
	 * @param dst 保存到的位置,为null时不保存
	 * @return 压缩后的Bitmap
	 */
	public static Bitmap CompressImage(Bitmap bm, File dst) {
		Bitmap ret = null;
		if (bm != null) {
			// 保存入dst文件
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Qualities tried are 100, then 80, 70, 60 and 50 while the output stays above 100 KB.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			int options = 80;
			while (baos.toByteArray().length / 1024 > 100 && options > 40) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
				baos.reset(); // 重置baos即清空baos
				bm.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
				options -= 10; // 每次都减少10
			}
			if (dst != null) {
				FileOutputStream fo = null;
				try {
					fo = new FileOutputStream(dst);
					fo.write(baos.toByteArray());
					fo.flush();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (fo != null) {
						try {
							fo.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			try {
				// The returned Bitmap is decoded from the final JPEG bytes, so it carries the
				// compression loss; a failed file write does not change it.
				ret = BitmapFactory.decodeStream(new ByteArrayInputStream(
						baos.toByteArray()), null, null);
			} catch (Exception e) {
				ret = null;
			}
		}
		return ret;
	}

	/**
	 * Load Compress Image Path dstw x dsth<br>
	 * @param src
	 * @return
	 */
	public static Bitmap LoadImage(String src, float dstw, float dsth) {
		try {
			// No rotation and no file output; exceptions become null.
			return LoadImage(src, dstw, dsth, 0, null);
		} catch (Exception e) {

		}
		return null;
	}
	/**
	 * 
	 * @param src
	 * @param dstw
	 * @param dsth
	 * @param angle
	 * @param dst 保存到的位置,为null时不保存
	 * @return
	 */
	public static Bitmap LoadImage(String src, float dstw, float dsth,
			int angle,File dst) {
		Bitmap bm = null;
		if (null != src) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			bm = BitmapFactory.decodeFile(src, opts);
			opts.inJustDecodeBounds = false;
			int srcw = opts.outWidth;
			int srch = opts.outHeight;
			int be = 1;
			if (srcw >= srch && srcw > dstw) { // 如果width大的话根据宽度固定大小缩放
				be = (int) (srcw / dstw);
			} else if (srch > srcw && srch > dsth) { // 如果heigth大的话根据高度固定大小缩放
				be = (int) (opts.outHeight / dsth);
			}
			if (be <= 0)
				be = 1;
			opts.inSampleSize = be;
			bm = BitmapFactory.decodeFile(src, opts);
			// The file, if any, is written from the unrotated image; rotation only affects the
			// returned Bitmap, and a failed decode yields null here.
			bm = CompressImage(bm, dst);
			if (null != bm) {
				if (angle != 0) {
					Matrix matrix = new Matrix();
					matrix.setRotate(angle);
					bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
							bm.getHeight(), matrix, true);
				}
			} else {
				bm = null;
			}
		}
		return bm;
	}
}
