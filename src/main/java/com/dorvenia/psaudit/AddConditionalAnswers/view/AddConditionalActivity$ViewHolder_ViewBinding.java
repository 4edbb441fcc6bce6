/*
 * Binds the widgets of one question row onto an AddConditionalActivity.ViewHolder. The constructor
 * looks up each id inside the given source view and assigns the result, cast to its widget class,
 * to the matching holder field. unbind() later sets every one of those fields back to null.
 * Lookups are limited to the source view, so when many rows share the same layout ids, each holder
 * still points at its own row's widgets. The constructor must run before unbind, and unbind may
 * run only once.
 */
package com.dorvenia.psaudit.AddConditionalAnswers.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenia.psaudit.R;

public class AddConditionalActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is kept so unbind can reach it, and it becomes null once the bindings
   * are cleared.
   */
  private AddConditionalActivity.ViewHolder target;

  public AddConditionalActivity$ViewHolder_ViewBinding(AddConditionalActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if source has no view with that id or
    // the view is not of the requested class. Every id listed here must therefore exist in the
    // question layout. A field added to ViewHolder needs a matching line here and in unbind.
    target.swBtn = Utils.findRequiredViewAsType(source, R.id.sw_btn, "field 'swBtn'", Switch.class);
    target.spAns = Utils.findRequiredViewAsType(source, R.id.sp_ans, "field 'spAns'", Spinner.class);
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
    target.radioholder = Utils.findRequiredViewAsType(source, R.id.radioholder, "field 'radioholder'", LinearLayout.class);
    target.swCondBtn = Utils.findRequiredViewAsType(source, R.id.sw_cond_btn, "field 'swCondBtn'", Switch.class);
    target.childQuestionsContainer = Utils.findRequiredViewAsType(source, R.id.child_questions_container, "field 'childQuestionsContainer'", LinearLayout.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.btnPlus = Utils.findRequiredViewAsType(source, R.id.btn_plus, "field 'btnPlus'", ImageButton.class);
    target.etNumCount = Utils.findRequiredViewAsType(source, R.id.et_numCount, "field 'etNumCount'", EditText.class);
    target.contTextViews = Utils.findRequiredViewAsType(source, R.id.contTextViews, "field 'contTextViews'", LinearLayout.class);
    // Field names do not follow the ids here: sw_caption comes from tv_question1 and sw_container
    // from con1, and the same pattern holds for pairs 2 and 3. Match by id, not by name, when
    // editing the layout.
    target.sw_caption = Utils.findRequiredViewAsType(source, R.id.tv_question1, "field 'sw_caption'", TextView.class);
    target.sw_container = Utils.findRequiredViewAsType(source, R.id.con1, "field 'sw_container'", RelativeLayout.class);
    target.sp_caption = Utils.findRequiredViewAsType(source, R.id.tv_question2, "field 'sp_caption'", TextView.class);
    target.sp_container = Utils.findRequiredViewAsType(source, R.id.con2, "field 'sp_container'", RelativeLayout.class);
    target.tv_textCaption = Utils.findRequiredViewAsType(source, R.id.tv_question3, "field 'tv_textCaption'", TextView.class);
    target.textContainer = Utils.findRequiredViewAsType(source, R.id.con3, "field 'textContainer'", RelativeLayout.class);
    target.tvQuestion4 = Utils.findRequiredViewAsType(source, R.id.tv_question4, "field 'tvQuestion4'", TextView.class);
    target.mySb = Utils.findRequiredViewAsType(source, R.id.mySb, "field 'mySb'", SeekBar.class);
    target.con4 = Utils.findRequiredViewAsType(source, R.id.con4, "field 'con4'", RelativeLayout.class);
    target.radioContainer = Utils.findRequiredViewAsType(source, R.id.radioContainer, "field 'radioContainer'", RelativeLayout.class);
    target.tv_radioCaption = Utils.findRequiredViewAsType(source, R.id.tv_radioCaption, "field 'tv_radioCaption'", TextView.class);
    target.tvConditionalquestion = Utils.findRequiredViewAsType(source, R.id.tv_conditionalquestion, "field 'tvConditionalquestion'", TextView.class);
    target.contConditional = Utils.findRequiredViewAsType(source, R.id.cont_conditional, "field 'contConditional'", RelativeLayout.class);
    target.cont_image = Utils.findRequiredViewAsType(source, R.id.cont_image, "field 'cont_image'", RelativeLayout.class);
    target.tv_imageText = Utils.findRequiredViewAsType(source, R.id.tv_imageText, "field 'tv_imageText'", TextView.class);
    target.tvMultians = Utils.findRequiredViewAsType(source, R.id.tv_multians, "field 'tvMultians'", TextView.class);
    target.btnMinus = Utils.findRequiredViewAsType(source, R.id.btn_minus, "field 'btnMinus'", Button.class);
    target.contMultiAnswer = Utils.findRequiredViewAsType(source, R.id.cont_multiAnswer, "field 'contMultiAnswer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddConditionalActivity.ViewHolder target = this.target;
    // A second unbind fails loudly instead of quietly nulling fields on a holder that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the holder is marked released even though the
    // local copy is still used below.
    this.target = null;

    // Dropping every widget reference lets the row's views be collected after the row is removed
    // from the screen.
    target.swBtn = null;
    target.spAns = null;
    target.etText = null;
    target.radioholder = null;
    target.swCondBtn = null;
    target.childQuestionsContainer = null;
    target.iv_image = null;
    target.btnPlus = null;
    target.etNumCount = null;
    target.contTextViews = null;
    target.sw_caption = null;
    target.sw_container = null;
    target.sp_caption = null;
    target.sp_container = null;
    target.tv_textCaption = null;
    target.textContainer = null;
    target.tvQuestion4 = null;
    target.mySb = null;
    target.con4 = null;
    target.radioContainer = null;
    target.tv_radioCaption = null;
    target.tvConditionalquestion = null;
    target.contConditional = null;
    target.cont_image = null;
    target.tv_imageText = null;
    target.tvMultians = null;
    target.btnMinus = null;
    target.contMultiAnswer = null;
  }
}
