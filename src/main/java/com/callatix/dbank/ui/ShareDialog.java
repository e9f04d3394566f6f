/*
 * A plain Dialog subclass that keeps the Context it was built with in a field.
 */
package com.callatix.dbank.ui;

import android.app.Dialog;
import android.content.Context;

public class ShareDialog extends Dialog {  
    private Context context;
    public ShareDialog(Context context) {

        super(context);  
        this.context=context;
    } 
}
