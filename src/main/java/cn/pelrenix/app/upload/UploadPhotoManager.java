/*
 * Uploads a list of photos one at a time and reports each step and the end to an UploadListener.
 * Each upload starts only after the previous one's callback has run. setPhotos must be called
 * before start, because start reads the list's size. start marks every photo as waiting and hands
 * index 0 to uploadPhoto, which either skips or uploads that photo and then calls nextPhoto.
 * position is shared by these methods and is what isFinished reads.
 */
package cn.pelrenix.app.upload;

import android.content.Context;
import android.text.TextUtils;

import cn.pelrenix.app.entity.GenEntity;
import cn.pelrenix.app.entity.PhotoURL;
import cn.pelrenix.app.http.HttpCallback;
import cn.pelrenix.app.service.ShouFangService;
import cn.pelrenix.app.util.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/***
 * 上传图片管理器
 * 
 */
public class UploadPhotoManager {

	private Context mContext;
	private List<UploadPhoto> photos;

	private UploadListener listener;

	private ShouFangService service;

	/**
	 * Index of the photo being processed, set to photos.size() once all are done; with three
	 * photos it goes 0, 1, 2 and then 3.
	 */
	private int position;

	public UploadPhotoManager(Context context) {
		mContext = context;
		service = new ShouFangService(mContext);
	}

	public void setPhotos(List<UploadPhoto> photos) {
		if (photos != null) {
			this.photos = photos;
		} else {
			this.photos = new ArrayList<UploadPhoto>();
		}
	}

	public void start() {
		position = 0;
		if (photos.size() > 0) {
			for (UploadPhoto photo : photos) {
				// 等待上传
				photo.setState(1);
			}
			uploadPhoto(position);
		} else {
			if (listener != null) {
				listener.onFinish();
			}
		}
	}

	private void uploadPhoto(final int pos) {
		// A photo without a local path counts as done at once, and the next one starts in the same
		// call chain; onProgress gets null for the URL.
		if(TextUtils.isEmpty(photos.get(pos).getPhoto_path())){
			// 没有本地图片，直接视为上传成功
			photos.get(pos).setState(3);
			if (listener != null) {
				listener.onProgress(null, pos, photos.size());
			}
			nextPhoto();
		}else{
			// 上传中
			photos.get(pos).setState(2);
			service.uploadPhotos(Constant.userInfo.getUid() + "",
					new File(photos.get(pos).getPhoto_path()), true,
					new HttpCallback<GenEntity<PhotoURL>>() {

						@Override
						public void success(GenEntity<PhotoURL> t) {
							photos.get(pos).setState(3);
							photos.get(pos).setPicture(
									t.getReqdata().getPicture());
							// Clearing the path makes a later start() treat this photo as already
							// uploaded and skip it.
							photos.get(pos).setPhoto_path(null);
							if (listener != null) {
								listener.onProgress(t.getReqdata(), pos,
										photos.size());
							}
							nextPhoto();
						}

						@Override
						public void error(String message) {
							// 上传失败
							photos.get(pos).setState(4);
							if (listener != null) {
								listener.onProgress(null, pos, photos.size());
							}
							// A failed photo is not retried; the run moves on and still ends with
							// onFinish.
							nextPhoto();
						}
					});
		}
	}

	private void nextPhoto() {
		if (position < photos.size() - 1) {
			++position;
			uploadPhoto(position);
		} else {
			// 全部处理完，位置移到末尾之后
			position = photos.size();
			if (listener != null) {
				listener.onFinish();
			}
		}
	}

	/**
	 * True once position has reached the list size; also true after start() on an empty list,
	 * where both are 0.
	 */
	public boolean isFinished() {
		return !(position < photos.size());
	}

	public void setUploadListener(UploadListener listener) {
		this.listener = listener;
	}

	public interface UploadListener {
		void onProgress(PhotoURL photoUrl, int position, int length);

		void onFinish();
	}
}
