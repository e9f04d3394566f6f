/*
 * A popup window that inflates the window_sort layout and sizes itself to just under half the
 * screen width. It toggles as a drop-down beside a given view. The constructor sets the content,
 * the size and focus, and a transparent background, so that a tap outside or Back closes it.
 * showPopupWindow shows the window when it is hidden and dismisses it when it is already showing.
 */
package com.callatix.dbank.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.callatix.dbank.R;

public class SortPopwindow extends PopupWindow{

	private Context context;
	private View contentView;
	public SortPopwindow(final Activity context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.window_sort, null);
		this.context = context;
		
		int height = context.getWindowManager().getDefaultDisplay().getHeight();
		// This is the full display width in pixels. On a 1080-pixel-wide screen the popup becomes
		// 1080/2-30 = 510 pixels wide.
		int width = context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置弹出窗体的View
		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(width/2-30);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		// 透明背景
		ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
		// 点back键和其他地方使其消失,设置了这个才能点外边和BACK消失
		this.setOutsideTouchable(true);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(background);
	}
	
	/** 
     * 显示popupWindow 
     *  
     * @param parent 
     */  
    public void showPopupWindow(View parent) {  
        // Acts as a toggle: a second call while the window is shown closes it. The x offset below
        // is the anchor's layout width. That is a pixel count only for fixed widths, since
        // MATCH_PARENT and WRAP_CONTENT are the constants -1 and -2.
        if (!this.isShowing()) {  
            // 以下拉的方式显示，并且可以设置显示的位置  
            this.showAsDropDown(parent,  
            		parent.getLayoutParams().width, 0);  
        } else {  
            this.dismiss();  
        }  
    }  
}
