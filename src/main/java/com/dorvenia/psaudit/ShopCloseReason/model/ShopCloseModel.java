/*
 * Backs the shop-closed screen with local database access through per-table helper classes.
 * initialize loads the visit and every close-reason option, appends a synthetic "Other" option,
 * and pushes both to the presenter. After that the presenter looks up reasons, stores the shop
 * photo and its MD5 as an upload record tagged with the visit, and writes the closed status and
 * coordinates onto the visit row. deleteVisitData separately clears a visit's collected records
 * across many tables.
 */
package com.dorvenia.psaudit.ShopCloseReason.model;

import android.content.Context;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.ImageIssueException;
import com.dorvenia.databases.AudioToUploadTableHelper;
import com.dorvenia.databases.GpsTableHelper;
import com.dorvenia.databases.ImagesTableHelper;
import com.dorvenia.databases.ImagesToUploadTableHelper;
import com.dorvenia.databases.MerchandisingAnswerTableHelper;
import com.dorvenia.databases.OSATableHelper;
import com.dorvenia.databases.OptionalQuestionsItemsTableHelper;
import com.dorvenia.databases.POGTableHelper;
import com.dorvenia.databases.PropositionTableHelper;
import com.dorvenia.databases.SOSTableHelper;
import com.dorvenia.databases.VideosToUploadTableHelper;
import com.dorvenia.databases.VisibilityAnswerTableHelper;
import com.dorvenia.databases.VisitFlagsTableHelper;
import com.dorvenia.databases.VisitsTableHelper;
import com.dorvenia.dataclasses.ImageToUploadBean;
import com.dorvenia.dataclasses.OptionalQuestionsItemsBean;
import com.dorvenia.dataclasses.VisitsData;
import com.dorvenia.psaudit.ShopCloseReason.ShopCloseContractor;

import java.util.ArrayList;

/**
 * Holds the visit id from construction; the helper fields below stay null until initialize runs,
 * so the reason lookups must come after it.
 */
public class ShopCloseModel implements ShopCloseContractor.PresenterToModel {
    ShopCloseContractor.ModelToPresenter presenter;
    Context context;
    VisitFlagsTableHelper visitFlagsTableHelper;
    VisitsData visitData;
    OptionalQuestionsItemsTableHelper optionalQuestionsItemsTableHelper;
    VisitsTableHelper visitTableHelper;
    ArrayList<OptionalQuestionsItemsBean> optionalQuestionItems;
    OptionalQuestionsItemsBean otherBean;

    String visitId;

    /**
     * Keeps references only; no database work happens until initialize is called.
     */
    public ShopCloseModel(ShopCloseContractor.ModelToPresenter presenter,
                          Context context, String visitId){
        this.presenter = presenter;
        this.context = context;
        this.visitId = visitId;
    }

    /**
     * Loads data in a fixed order: the visit first, then the reason list, then the extra option,
     * and only then notifies the presenter, so the presenter always receives the full list with
     * "Other" last.
     */
    public void initialize(){
        visitFlagsTableHelper = new VisitFlagsTableHelper(context);
        visitTableHelper = new VisitsTableHelper(context);
        visitData = visitTableHelper.getVisitByVisitId(visitId);
        optionalQuestionsItemsTableHelper = new OptionalQuestionsItemsTableHelper(context);
        optionalQuestionItems = new ArrayList<>();
        // Replaces the empty list just created with the list the helper returns, and the "Other"
        // entry is appended to that returned list.
        optionalQuestionItems = optionalQuestionsItemsTableHelper.getAllOptionalQuestionsItems();
        otherBean = new OptionalQuestionsItemsBean();
        otherBean.setTakeImage(1);
        otherBean.setTakeGps(1);
        otherBean.setText("Other");
        otherBean.setOptionalQuestionId(1);
        // An item id of -1 sets "Other" apart from reasons read from the table; it requires both a
        // photo and a GPS fix (flags set to 1).
        otherBean.setOptionalQuestionItemId(-1);
        optionalQuestionItems.add(otherBean);
        presenter.getPreparedData(visitData, optionalQuestionItems);
    }

    @Override
    public OptionalQuestionsItemsBean getOptionalQuestions() {
        // Looks up the option matching the close reason already stored on the visit loaded in
        // initialize.
        return optionalQuestionsItemsTableHelper.getOptionalQuestionItem(visitData.getCloseReasonId());
    }

    @Override
    public String getImageString(String imageName) {
        return new ImagesToUploadTableHelper(context).getImage(imageName);
    }

    @Override
    public String getIMageMD5(String visitId) {
        // The argument is used as an image name for the lookup, so it must match the stored
        // image's name and not the visit id.
        return new ImagesToUploadTableHelper(context).getImageByImageName(visitId).getImageFileMD5();
    }

    @Override
    public String getOptionalQuestionItemsNameById(int id) {
        return optionalQuestionsItemsTableHelper.getOptionalQuestionItemsNameById(id);
    }

    @Override
    public void saveImage(String visitId, String imagePathName, String imageMD5) {
        try {
            new ImagesToUploadTableHelper(context).addRecord(new ImageToUploadBean(visitId,
                    imagePathName,
                    "shop_close_images",
                    0, imageMD5, this.visitId, 0));
        } catch (ImageIssueException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveVisitData(double latitude, double longitude, int reasonId, String imageName, String status, String comments, String updatedDate, String sumMD5, String answerMD5) {
        VisitsTableHelper visitsTableHelper = new VisitsTableHelper(context);
        // Writes the coordinates, reason, image name, status and both MD5 sums onto the visit row,
        // with an empty string and the current app version from CustomMethods in the remaining
        // slots.
        visitsTableHelper.updateIfShopClosed(latitude, longitude, reasonId, imageName, status, "",
                CustomMethods.getAppVersion(context),
                sumMD5, answerMD5);
    }

    @Override
    public ArrayList<ImageToUploadBean> getImagesList() {
        ImagesToUploadTableHelper helper = new ImagesToUploadTableHelper(context);
        // Always uses the visit id given at construction, not a caller-supplied one.
        return helper.getImagesByVisitIdForValidate(visitId);
    }

    @Override
    public ImageToUploadBean getImageByName(String image_name) {
        return new ImagesToUploadTableHelper(context).getImageByImageName(image_name);
    }

    @Override
    public void updateImage(ImageToUploadBean imagesToUploadBeanUpdate) {
        // Writes the bean's values back through the helper's UpadteMD5 method.
        new ImagesToUploadTableHelper(context).UpadteMD5(imagesToUploadBeanUpdate);
    }

    /**
     * Clears one visit's images, GPS, audio, video, answer-table and flag records, one helper per
     * table; the visit row itself in VisitsTableHelper is not removed here.
     */
    public void deleteVisitData(String visitId) {
        new ImagesToUploadTableHelper(context).deleteImageByVisitId(visitId);
        new GpsTableHelper(context).clearByVisitId(visitId);
        new AudioToUploadTableHelper(context).deleteAudioByVisitId(visitId);
        new VideosToUploadTableHelper(context).deletevideoByVisitId(visitId);
        new OSATableHelper(context).deleteByVIsitId(visitId);
        new SOSTableHelper(context).deleteByVisitId(visitId);
        new POGTableHelper(context).clearByVisitId(visitId);
        new PropositionTableHelper(context).clearByVisitId(visitId);
        new VisibilityAnswerTableHelper(context).clearByVisitId(visitId);
        new MerchandisingAnswerTableHelper(context).clearByVisitId(visitId);
        new ImagesTableHelper(context).deleteByVisitId(visitId);
        new VisitFlagsTableHelper(context).deleteByVisitId(visitId);
    }
}
