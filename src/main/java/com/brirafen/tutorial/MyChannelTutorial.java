/*
 * Shows one-time tutorial overlays on the channel screen, each identified by a type number that
 * getOnceString maps to a key. A Paper book named "tutorial" records which keys are finished:
 * canShow checks that the key is absent and stop writes it. The same key is also passed to the
 * showcase library's showOnce. Dismissing the notification overlay chains straight into the delete
 * overlay.
 */
package com.brirafen.tutorial;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brirafen.Channel_List;
import com.brirafen.R;
import com.github.florent37.tutoshowcase.TutoShowcase;

import io.paperdb.Paper;

public class MyChannelTutorial {
  private OnAddButtonClick onAddButtonClick;
  private TutoShowcase deleteShowcase;
  private TutoShowcase addShowcase;
  private Activity activity;
  private TutoShowcase notificationShowcase;


  public MyChannelTutorial(Activity activity) {
    this.activity = activity;
  }


  public void add() {
    if (canShow(1)) {
      addShowcase = TutoShowcase.from(activity)
          .setContentView(R.layout.tutorial_channel_list)
          .on(R.id.fab)
          .addCircle()
          .withBorder()
          .onClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



              // Tapping the highlighted button closes the overlay, marks this tutorial done and
              // opens the channel list screen.
              addShowcase.dismiss();
              stop(1);
              Intent i = new Intent(activity, Channel_List.class);
              activity.startActivity(i);
            }
          })
          .showOnce(getOnceString(1)).show();
      // Tapping anywhere else on the overlay content also marks it done, but without opening the
      // channel list.
      addShowcase.onClickContentView(R.id.tut_root, new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          stop(1);
          addShowcase.dismiss();

        }
      });
    }
  }

  public void remove() {
    if (canShow(3)) {
      deleteShowcase = TutoShowcase.from(activity)
          .setContentView(R.layout.tutorial_channel_list_delete)
          .on(R.id.toolbar)
          .addCircle()
          .withBorder()
          .showOnce(getOnceString(3))
          .show();
      deleteShowcase.onClickContentView(R.id.tut_root, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          stop(3);
          deleteShowcase.dismiss();

        }
      });
    }
  }

  public void notification() {

    if (canShow(2)) {
      notificationShowcase = TutoShowcase.from(activity)
          .setContentView(R.layout.tutorial_channel_list_notification)
          .on(R.id.toolbar)
          .addCircle()
          .withBorder()
          .showOnce(getOnceString(2)).show();
      notificationShowcase.onClickContentView(R.id.tut_root, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          notificationShowcase.dismiss();
          stop(2);
          // remove shows the delete tutorial only if its own key is still unrecorded.
          remove();
        }
      });
    }

  }


  /**
   * Any type other than 1, 2 or 3 maps to "general".
   */
  public String getOnceString(int type) {
    String typeString = "general";
    switch (type) {
      case 1:
        typeString = "my_channel";
        break;
      case 2:
        typeString = "my_channel_notification";
        break;
      case 3:
        typeString = "my_channel_delete";
        break;
    }
    return typeString;
  }


  public boolean canShow(int type) {


    // Only the key's presence counts here, and the "ok" value written by stop is not read.
    return !Paper.book("tutorial").exist(getOnceString(type));
  }

  public void stop(int type) {
    Paper.book("tutorial").write(getOnceString(type), "ok");
  }


  public TutoShowcase getDeleteShowcase() {
    return deleteShowcase;
  }

  public TutoShowcase getNotificationShowcase() {
    return notificationShowcase;
  }

  public TutoShowcase getAddShowcase() {
    return addShowcase;
  }

  public interface OnAddButtonClick {
    public void click();
  }
}
