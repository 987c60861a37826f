/*
 * Shows a share prompt at most once per two-day window, with the start of the window kept in Paper
 * storage under book "dialog", key "share". show() asks canShow(), which compares the stored time
 * with the clock and stores the current time on its first run, so the prompt first appears two
 * days after the first check. Both buttons notify an optional listener, hide the dialog and store
 * a fresh time through disableDialog(), which starts the next wait.
 */
package com.brirafen.dialog;

import adapter.Utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brirafen.R;

import io.paperdb.Paper;

public class ShareDialog {
    private final Dialog dialog;
    private Context context;
    private final TextView accept, cancel,title;
    private OnShareDialogListner onShareDialogListner;

    public ShareDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_share_popup);
        accept = dialog.findViewById(R.id.share_btn);
        cancel = dialog.findViewById(R.id.cancel_btn);
        title = dialog.findViewById(R.id.dialog_title);
        // Touches outside do not close the dialog, so closing it by touch goes through a button,
        // and both buttons restart the two-day wait.
        dialog.setCanceledOnTouchOutside(false);
        Utils.setFontGE_SS_Two_Light(context,title);
        Utils.setFontGE_SS_Two_Light(context,accept);
        Utils.setFontGE_SS_Two_Light(context,cancel);
        setUpClick();
    }

    public void show(){
        if(canShow()){
            if(dialog!=null) {
                dialog.show();
            }
        }
    }

    public void hide(){
        if(dialog!=null) {
            dialog.hide();
        }
    }

    private void setUpClick() {
        hide();
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If building or starting the chooser throws, only the toast runs: the listener is
                // not told and the stored time stays as it was, so the prompt can show again on
                // the next show().
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                    String shareMessage = "\nLet me recommend you this application\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.brirafen" + "\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    context.startActivity(Intent.createChooser(shareIntent, "choose one"));
                    if(onShareDialogListner!=null){
                        onShareDialogListner.onShare();
                    }
                    hide();
                    // Shared: the next two days go without the dialog too.
                    disableDialog();
                } catch(Exception e) {
                    Toast.makeText(context, "Unable to share..", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Cancelling also rewrites the stored time, so declining postpones the prompt by the same
        // two days as sharing does.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if(onShareDialogListner!=null){
                    onShareDialogListner.onCancel();
                }
                hide();
                disableDialog();
            }
        });
    }


    public boolean canShow() {
        // two days in milliseconds
        long extension  = 172800000L;
        long present_time = System.currentTimeMillis();
        long installed_time = 0;
        boolean canShow = false;

        if(Paper.book("dialog").exist("share")) {
            installed_time = Paper.book("dialog").read("share");
            // Example: stored 1,000 and clock 172,801,000 give 1,000 + 172,800,000 = 172,801,000,
            // which is not after the clock, so the prompt shows; one millisecond earlier it would
            // not.
            if(installed_time + extension <= present_time) {
                canShow = true;
            }else {
                canShow = false;
            }
        }else{
            // No stored time yet: the current time is written and false returned, so the earliest
            // showing is two days after this call.
            Paper.book("dialog").write("share",System.currentTimeMillis());
            canShow = false;
        }
        return canShow;
    }

    public void disableDialog(){
        Paper.book("dialog").write("share",System.currentTimeMillis());
    }

    public void setOnShareDialogListner(OnShareDialogListner onShareDialogListner) {
        this.onShareDialogListner = onShareDialogListner;
    }

    public interface OnShareDialogListner{
        void onShare();
        void onCancel();
    }
}
