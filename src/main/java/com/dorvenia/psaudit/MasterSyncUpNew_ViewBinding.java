/*
 * Wires the views of a MasterSyncUpNew screen into that screen's fields and clears them again. The
 * constructor looks up each id under a root view, casts the view to the declared widget type and
 * stores it straight on the target, so those fields must be reachable from this package. The views
 * are titles, progress texts and progress bars for the current visit, current store, visits,
 * images with visits, main store, and images with stores, plus two containers, a title and a
 * loading indicator. unbind drops every reference and can run only once; a second call throws.
 */
package com.dorvenia.psaudit;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

public class MasterSyncUpNew_ViewBinding implements Unbinder {
  /**
   * Screen being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MasterSyncUpNew target;

  /**
   * Form for an activity that searches the window's decor view, so it must run after the content
   * view is set or every lookup fails.
   */
  public MasterSyncUpNew_ViewBinding(MasterSyncUpNew target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: if an id is missing under source or the view has another type, Utils
   * throws with the quoted field name in the message, so a layout change breaks binding here
   * rather than at first use.
   */
  public MasterSyncUpNew_ViewBinding(MasterSyncUpNew target, View source) {
    this.target = target;

    target.tvCurrentVisitTitle = Utils.findRequiredViewAsType(source, R.id.tv_visit_title_current, "field 'tvCurrentVisitTitle'", TextView.class);
    target.tvCurrentVisitProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress_of_current_visit, "field 'tvCurrentVisitProgress'", TextView.class);
    target.pbCurrentVisitData = Utils.findRequiredViewAsType(source, R.id.pb_current_visit_data, "field 'pbCurrentVisitData'", ProgressBar.class);
    target.tvCurrentStoreProgress = Utils.findRequiredViewAsType(source, R.id.tv_current_store_progress, "field 'tvCurrentStoreProgress'", TextView.class);
    target.pbCurrentStoreData = Utils.findRequiredViewAsType(source, R.id.pb_current_store_data, "field 'pbCurrentStoreData'", ProgressBar.class);
    target.tvVisitsTitle = Utils.findRequiredViewAsType(source, R.id.tv_visit_title, "field 'tvVisitsTitle'", TextView.class);
    target.tvVisitProgress = Utils.findRequiredViewAsType(source, R.id.tv_visits_progress, "field 'tvVisitProgress'", TextView.class);
    target.pbVisits = Utils.findRequiredViewAsType(source, R.id.pb_visits, "field 'pbVisits'", ProgressBar.class);
    target.tvImageAndVisitTitle = Utils.findRequiredViewAsType(source, R.id.tv_image_and_visit_title, "field 'tvImageAndVisitTitle'", TextView.class);
    target.tvIamgesProgressOfVisit = Utils.findRequiredViewAsType(source, R.id.tv_images_progress_of_visit, "field 'tvIamgesProgressOfVisit'", TextView.class);
    target.pbImagesAndVisitData = Utils.findRequiredViewAsType(source, R.id.pb_images_and_visit_data, "field 'pbImagesAndVisitData'", ProgressBar.class);
    target.tvMainStoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_store_title, "field 'tvMainStoreTitle'", TextView.class);
    target.tvMainStoreProgress = Utils.findRequiredViewAsType(source, R.id.tv_main_store_progress, "field 'tvMainStoreProgress'", TextView.class);
    target.pbMainStore = Utils.findRequiredViewAsType(source, R.id.pb_main_store, "field 'pbMainStore'", ProgressBar.class);
    target.tvImagesAndStoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_images_and_tagging_store_title, "field 'tvImagesAndStoreTitle'", TextView.class);
    target.tvImagesProgressOfStore = Utils.findRequiredViewAsType(source, R.id.tv_images_and_store_progress, "field 'tvImagesProgressOfStore'", TextView.class);
    // This bar is found by the stores id, not an id that matches its field name.
    target.pbImagesAndStore = Utils.findRequiredViewAsType(source, R.id.pb_stores, "field 'pbImagesAndStore'", ProgressBar.class);
    target.container_visits = Utils.findRequiredViewAsType(source, R.id.container_visits, "field 'container_visits'", RelativeLayout.class);
    target.container_Stores = Utils.findRequiredViewAsType(source, R.id.container_Stores, "field 'container_Stores'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_merchandize_title, "field 'tvTitle'", TextView.class);
    // The loading indicator is a third-party widget found by the short id pb.
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.pb, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field so the nulling below still has a
    // reference to work on.
    MasterSyncUpNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released with the window even if the screen object
    // lives on.
    target.tvCurrentVisitTitle = null;
    target.tvCurrentVisitProgress = null;
    target.pbCurrentVisitData = null;
    target.tvCurrentStoreProgress = null;
    target.pbCurrentStoreData = null;
    target.tvVisitsTitle = null;
    target.tvVisitProgress = null;
    target.pbVisits = null;
    target.tvImageAndVisitTitle = null;
    target.tvIamgesProgressOfVisit = null;
    target.pbImagesAndVisitData = null;
    target.tvMainStoreTitle = null;
    target.tvMainStoreProgress = null;
    target.pbMainStore = null;
    target.tvImagesAndStoreTitle = null;
    target.tvImagesProgressOfStore = null;
    target.pbImagesAndStore = null;
    target.container_visits = null;
    target.container_Stores = null;
    target.tvTitle = null;
    target.avLoadingIndicatorView = null;
  }
}
