/*
 * Binds the twelve views of PropositionRecyleAdapterNEW.ViewHolder_items by id and later releases
 * them. ViewHolder_items reaches this class through ButterKnife.bind in its own constructor. The
 * constructor here fills the holder's fields from the inflated question layout, and unbind nulls
 * the same fields once.
 */
package com.dorvenia.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenia.psaudit.R;

public class PropositionRecyleAdapterNEW$ViewHolder_items_ViewBinding implements Unbinder {
  private PropositionRecyleAdapterNEW.ViewHolder_items target;

  /**
   * If any of the twelve ids is missing from source, or belongs to a view of another class,
   * findRequiredViewAsType throws, so the question layout must define all of them.
   */
  public PropositionRecyleAdapterNEW$ViewHolder_items_ViewBinding(PropositionRecyleAdapterNEW.ViewHolder_items target,
      View source) {
    this.target = target;

    target.tvQuestion1 = Utils.findRequiredViewAsType(source, R.id.tv_question1, "field 'tvQuestion1'", TextView.class);
    target.swBtn = Utils.findRequiredViewAsType(source, R.id.sw_btn, "field 'swBtn'", Switch.class);
    target.con1 = Utils.findRequiredViewAsType(source, R.id.con1, "field 'con1'", RelativeLayout.class);
    target.tvQuestion2 = Utils.findRequiredViewAsType(source, R.id.tv_question2, "field 'tvQuestion2'", TextView.class);
    target.spAns = Utils.findRequiredViewAsType(source, R.id.sp_ans, "field 'spAns'", Spinner.class);
    target.con2 = Utils.findRequiredViewAsType(source, R.id.con2, "field 'con2'", RelativeLayout.class);
    target.tvQuestion3 = Utils.findRequiredViewAsType(source, R.id.tv_question3, "field 'tvQuestion3'", TextView.class);
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
    target.con3 = Utils.findRequiredViewAsType(source, R.id.con3, "field 'con3'", RelativeLayout.class);
    target.tvQuestion4 = Utils.findRequiredViewAsType(source, R.id.tv_question4, "field 'tvQuestion4'", TextView.class);
    target.mySb = Utils.findRequiredViewAsType(source, R.id.mySb, "field 'mySb'", SeekBar.class);
    target.con4 = Utils.findRequiredViewAsType(source, R.id.con4, "field 'con4'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PropositionRecyleAdapterNEW.ViewHolder_items target = this.target;
    // A null target marks a binding that was already released, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so the binding counts as spent even while the holder is
    // being emptied.
    this.target = null;

    target.tvQuestion1 = null;
    target.swBtn = null;
    target.con1 = null;
    target.tvQuestion2 = null;
    target.spAns = null;
    target.con2 = null;
    target.tvQuestion3 = null;
    target.etText = null;
    target.con3 = null;
    target.tvQuestion4 = null;
    target.mySb = null;
    target.con4 = null;
  }
}
