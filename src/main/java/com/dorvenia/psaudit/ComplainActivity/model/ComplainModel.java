package com.dorvenia.psaudit.ComplainActivity.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.FileUtil;
import com.dorvenia.customclasses.ImageBinaryConvertor;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.databases.ComplainTableHelper;
import com.dorvenia.databases.ImagesToUploadTableHelper;
import com.dorvenia.databases.VisitFlagsTableHelper;
import com.dorvenia.dataclasses.ImageToUploadBean;
import com.dorvenia.dataclasses.db.ComplainBean;
import com.dorvenia.psaudit.ComplainActivity.ComplainContractor;
import com.dorvenia.psaudit.R;

import java.io.File;

/**
 * One complaint per visit and module: a description and one attachment (1 image, 2 audio,
 * 3 video). The attachment is kept here until saveComplain writes it.
 */
public class ComplainModel {
    private static final long MAX_MEDIA_SIZE = 5 * 1024 * 1024;

    Context context;
    int moduleId, visitId;
    ComplainContractor.ModelToPresenter presenter;
    int attachmentType;
    String attachment, attachmentName, imagePath;
    Bitmap imageBitmap;
    File videoFile;

    public ComplainModel(Context context, int moduleId, int visitId, ComplainContractor.ModelToPresenter presenter) {
        this.context = context;
        this.moduleId = moduleId;
        this.visitId = visitId;
        this.presenter = presenter;
        ComplainBean saved = new ComplainTableHelper(context).getComplain(visitId, moduleId);
        if (saved != null) {
            attachmentType = saved.getAttachment_type();
            attachment = saved.getAttachment();
            attachmentName = saved.getAttachment_name();
            Object media = attachment;
            if (attachmentType == 1)
                media = ImageBinaryConvertor.getBitmapFromBase64String(new ImagesToUploadTableHelper(context).getImage(attachment));
            else if (attachmentType == 2)
                media = Uri.fromFile(new File(attachment));
            presenter.processSavedData(saved.getDescription(), attachmentType, media);
        }
    }

    public int getUserId() {
        return LocalStoragePreferences.getInstance(context).getUserId();
    }

    public void processImageComplain(String description, Bitmap bitmap, String imagePath, String imageName) {
        if (bitmap == null)
            return;
        imageBitmap = bitmap;
        this.imagePath = imagePath;
        setAttachment(1, imageName, imageName);
    }

    public Uri processAudioComplain(String description, Uri chosen, String recordedPath) {
        File file = chosen == null ? new File(recordedPath) : copy(chosen);
        if (!acceptFile(file))
            return null;
        setAttachment(2, file.getPath(), file.getName());
        return Uri.fromFile(file);
    }

    public String processVideoComplain(String description, Uri chosen) {
        File file = chosen == null ? videoFile : copy(chosen);
        if (!acceptFile(file))
            return null;
        setAttachment(3, file.getPath(), file.getName());
        return file.getPath();
    }

    public Uri prepareForVideo() {
        File dir = new File(Environment.getExternalStorageDirectory() + "/DorveNiaFiles_Data");
        if (!dir.exists())
            dir.mkdir();
        videoFile = new File(dir, getUserId() + "_" + moduleId + "_" + System.currentTimeMillis() + ".mp4");
        return FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), videoFile);
    }

    public void handleRecordingCanceled() {
    }

    public void saveComplain(String description) {
        if (attachment == null) {
            presenter.onDataFailed();
            return;
        }
        ImagesToUploadTableHelper images = new ImagesToUploadTableHelper(context);
        if (attachmentType != 1 || imageBitmap != null)
            images.deleteImageByVisitAndModuleId(visitId + "", moduleId);
        if (attachmentType == 1 && imageBitmap != null) {
            try {
                images.addRecord(new ImageToUploadBean(attachment, ImageBinaryConvertor.getBase64StringFromBitmap(imageBitmap),
                        ImageToUploadBean.CASE_COMPLAINT, 0, CustomMethods.getMd5OfFile(imagePath), visitId + "", moduleId));
            } catch (Exception e) {
                e.printStackTrace();
                presenter.onDataFailed();
                return;
            }
        }
        ComplainBean bean = new ComplainBean(0, description, attachment, attachmentType, attachmentName, visitId, moduleId);
        ComplainTableHelper helper = new ComplainTableHelper(context);
        if (helper.getComplain(visitId, moduleId) != null)
            helper.updateComplain(bean);
        else
            helper.addComplain(bean);

        new VisitFlagsTableHelper(context).setModuleDone(visitId + "", moduleId, 1, true);
        presenter.onDataAdded();
    }

    private void setAttachment(int type, String attachment, String name) {
        attachmentType = type;
        this.attachment = attachment;
        attachmentName = name;
    }

    private File copy(Uri uri) {
        try {
            return FileUtil.from(context, uri);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private boolean acceptFile(File file) {
        if (file == null || !file.exists())
            return false;
        if (file.length() > MAX_MEDIA_SIZE) {
            presenter.onMediaSizeGreater((int) file.length());
            return false;
        }
        return true;
    }
}
