/*
 * Generated ButterKnife binder for the AddBAAnswers.ViewHolder row. It fills the holder's fields
 * from the row view passed in, one group per question kind (switch, spinner, free text, seek bar,
 * radio, conditional, image, barcode, numeric counter, signature, sale), and nulls them all in
 * unbind. Every lookup is required, so each row layout must contain all of these ids whatever kind
 * of question it shows.
 */
package com.dorvenia.psaudit;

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

public class AddBAAnswers$ViewHolder_ViewBinding implements Unbinder {
  private AddBAAnswers.ViewHolder target;

  /**
   * Only this two-argument form exists: source is the inflated row view, and every lookup searches
   * that row.
   */
  public AddBAAnswers$ViewHolder_ViewBinding(AddBAAnswers.ViewHolder target, View source) {
    this.target = target;

    // Field names do not follow the ids here: tv_question1 feeds sw_caption, sp_ans feeds spAns,
    // and con1 to con3 feed the switch, spinner and text containers.
    target.sw_caption = Utils.findRequiredViewAsType(source, R.id.tv_question1, "field 'sw_caption'", TextView.class);
    target.swBtn = Utils.findRequiredViewAsType(source, R.id.sw_btn, "field 'swBtn'", Switch.class);
    target.sw_container = Utils.findRequiredViewAsType(source, R.id.con1, "field 'sw_container'", RelativeLayout.class);
    target.sp_caption = Utils.findRequiredViewAsType(source, R.id.tv_question2, "field 'sp_caption'", TextView.class);
    target.spAns = Utils.findRequiredViewAsType(source, R.id.sp_ans, "field 'spAns'", Spinner.class);
    target.sp_container = Utils.findRequiredViewAsType(source, R.id.con2, "field 'sp_container'", RelativeLayout.class);
    target.tv_textCaption = Utils.findRequiredViewAsType(source, R.id.tv_question3, "field 'tv_textCaption'", TextView.class);
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
    target.textContainer = Utils.findRequiredViewAsType(source, R.id.con3, "field 'textContainer'", RelativeLayout.class);
    // The fourth group, a caption, a SeekBar and container con4, keeps field names close to its
    // ids.
    target.tvQuestion4 = Utils.findRequiredViewAsType(source, R.id.tv_question4, "field 'tvQuestion4'", TextView.class);
    target.mySb = Utils.findRequiredViewAsType(source, R.id.mySb, "field 'mySb'", SeekBar.class);
    target.con4 = Utils.findRequiredViewAsType(source, R.id.con4, "field 'con4'", RelativeLayout.class);
    // The radio group binds its container, its caption and a holder typed as LinearLayout, so the
    // layout's view there must be a LinearLayout or a subclass of it.
    target.radioContainer = Utils.findRequiredViewAsType(source, R.id.radioContainer, "field 'radioContainer'", RelativeLayout.class);
    target.tv_radioCaption = Utils.findRequiredViewAsType(source, R.id.tv_radioCaption, "field 'tv_radioCaption'", TextView.class);
    target.radioholder = Utils.findRequiredViewAsType(source, R.id.radioholder, "field 'radioholder'", LinearLayout.class);
    // The conditional group binds a question TextView, a Switch and the LinearLayout
    // childQuestionsContainer, all alongside contConditional.
    target.tvConditionalquestion = Utils.findRequiredViewAsType(source, R.id.tv_conditionalquestion, "field 'tvConditionalquestion'", TextView.class);
    target.swCondBtn = Utils.findRequiredViewAsType(source, R.id.sw_cond_btn, "field 'swCondBtn'", Switch.class);
    target.childQuestionsContainer = Utils.findRequiredViewAsType(source, R.id.child_questions_container, "field 'childQuestionsContainer'", LinearLayout.class);
    target.contConditional = Utils.findRequiredViewAsType(source, R.id.cont_conditional, "field 'contConditional'", RelativeLayout.class);
    // Image and barcode containers are bound together before their captions, answer text and
    // ImageViews; only the barcode group has a separate answer TextView.
    target.cont_image = Utils.findRequiredViewAsType(source, R.id.cont_image, "field 'cont_image'", RelativeLayout.class);
    target.cont_barcode = Utils.findRequiredViewAsType(source, R.id.cont_barcode, "field 'cont_barcode'", RelativeLayout.class);
    target.tv_imageText = Utils.findRequiredViewAsType(source, R.id.tv_imageText, "field 'tv_imageText'", TextView.class);
    target.tv_barcode = Utils.findRequiredViewAsType(source, R.id.tv_barcode, "field 'tv_barcode'", TextView.class);
    target.tv_barcode_answer = Utils.findRequiredViewAsType(source, R.id.tv_barcode_answer, "field 'tv_barcode_answer'", TextView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.iv_barcode = Utils.findRequiredViewAsType(source, R.id.iv_barcode, "field 'iv_barcode'", ImageView.class);
    target.tvMultians = Utils.findRequiredViewAsType(source, R.id.tv_multians, "field 'tvMultians'", TextView.class);
    // btnPlus must be an ImageButton and btnMinus a plain Button in the layout; using other widget
    // types in the XML makes these casts throw when the row is bound.
    target.btnPlus = Utils.findRequiredViewAsType(source, R.id.btn_plus, "field 'btnPlus'", ImageButton.class);
    target.etNumCount = Utils.findRequiredViewAsType(source, R.id.et_numCount, "field 'etNumCount'", EditText.class);
    target.btnMinus = Utils.findRequiredViewAsType(source, R.id.btn_minus, "field 'btnMinus'", Button.class);
    target.contMultiAnswer = Utils.findRequiredViewAsType(source, R.id.cont_multiAnswer, "field 'contMultiAnswer'", RelativeLayout.class);
    target.contTextViews = Utils.findRequiredViewAsType(source, R.id.contTextViews, "field 'contTextViews'", LinearLayout.class);
    // Signature and sale groups share the same shape: container, title, answer text and an
    // ImageView.
    target.cont_signature = Utils.findRequiredViewAsType(source, R.id.cont_signature, "field 'cont_signature'", RelativeLayout.class);
    target.tv_signature_title = Utils.findRequiredViewAsType(source, R.id.tv_signature_title, "field 'tv_signature_title'", TextView.class);
    target.tv_signature_answer = Utils.findRequiredViewAsType(source, R.id.tv_signature_answer, "field 'tv_signature_answer'", TextView.class);
    target.iv_signature = Utils.findRequiredViewAsType(source, R.id.iv_signature, "field 'iv_signature'", ImageView.class);
    target.cont_sale = Utils.findRequiredViewAsType(source, R.id.cont_sale, "field 'cont_sale'", RelativeLayout.class);
    target.tv_sale_title = Utils.findRequiredViewAsType(source, R.id.tv_sale_title, "field 'tv_sale_title'", TextView.class);
    target.tv_sale_answer = Utils.findRequiredViewAsType(source, R.id.tv_sale_answer, "field 'tv_sale_answer'", TextView.class);
    target.iv_sale = Utils.findRequiredViewAsType(source, R.id.iv_sale, "field 'iv_sale'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field. The nulling below still reaches the
    // holder, while a second unbind call sees null and throws.
    AddBAAnswers.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the holder keeps no references to the
    // row's views after unbinding.
    target.sw_caption = null;
    target.swBtn = null;
    target.sw_container = null;
    target.sp_caption = null;
    target.spAns = null;
    target.sp_container = null;
    target.tv_textCaption = null;
    target.etText = null;
    target.textContainer = null;
    target.tvQuestion4 = null;
    target.mySb = null;
    target.con4 = null;
    target.radioContainer = null;
    target.tv_radioCaption = null;
    target.radioholder = null;
    target.tvConditionalquestion = null;
    target.swCondBtn = null;
    target.childQuestionsContainer = null;
    target.contConditional = null;
    target.cont_image = null;
    target.cont_barcode = null;
    target.tv_imageText = null;
    target.tv_barcode = null;
    target.tv_barcode_answer = null;
    target.iv_image = null;
    target.iv_barcode = null;
    target.tvMultians = null;
    target.btnPlus = null;
    target.etNumCount = null;
    target.btnMinus = null;
    target.contMultiAnswer = null;
    target.contTextViews = null;
    target.cont_signature = null;
    target.tv_signature_title = null;
    target.tv_signature_answer = null;
    target.iv_signature = null;
    target.cont_sale = null;
    target.tv_sale_title = null;
    target.tv_sale_answer = null;
    target.iv_sale = null;
  }
}
