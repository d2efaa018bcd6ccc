/*
 * A message input bar: a FaceEditText, a send button that hands the text to the host activity
 * through OnMsgListener, and a face panel. The panel is a ViewPager of 3 by 6 icon grids with a
 * page indicator. Tapping a cell turns its index into an IconList drawable id and inserts the
 * matching tag at the cursor. The face button and the edit field switch between the soft keyboard
 * and the panel, and the host must implement OnMsgListener.
 */
package com.evdazo.f3.android.corea.ui.MsgInput;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.evdazo.f3.android.corea.ui.BaseFragment;
import com.evdazo.f3.android.util.Utils;
import com.evdazo.f3.android.util.udview.CirclePageIndicator;
import com.evdazo.f3.ec606131.android.R;

public class MsgInputFragment extends BaseFragment {
    private OnMsgListener mOnMsgListener;
    private FaceEditText mFaceEt;
    private View mFaceDetailView;
    private ViewPager mViewPager;

    /**
     * Posted by showFaceDetailView with a 32 ms delay, so the panel becomes visible on a later
     * pass of the message queue, after switchInput has already asked the keyboard to hide.
     */
    private Runnable mShowFaceDetailRunnable = new Runnable() {
        @Override
        public void run() {
            mFaceDetailView.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnMsgListener; any other host fails here with a
        // ClassCastException.
        mOnMsgListener = (OnMsgListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.framework_msg_input_view, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All three buttons go to onClick below, which has no case for send_pic_btn, so that
        // button reaches only the BaseFragment handling through super.onClick.
        view.findViewById(R.id.send_btn).setOnClickListener(this);
        view.findViewById(R.id.send_face_btn).setOnClickListener(this);
        view.findViewById(R.id.send_pic_btn).setOnClickListener(this);
        mFaceDetailView = view.findViewById(R.id.faces_fl);
        FaceAdapter faceAdapter = new FaceAdapter(getActivity());
        faceAdapter.setOnItemClick(mOnFaceClick);
        mViewPager = (ViewPager) view.findViewById(R.id.faces_vp);
        mViewPager.setAdapter(faceAdapter);
        CirclePageIndicator indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        indicator.setViewPager(mViewPager);
        indicator.setCurrentItem(0);
        indicator.setItemCount(faceAdapter.getCount());
        mFaceEt = (FaceEditText) view.findViewById(R.id.msg_et);
        // Tapping the field brings back the keyboard and hides the face panel.
        mFaceEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchInput(false);
            }
        });
    }

    /**
     * Opening shows the panel after a 32 ms delay and hides the keyboard now; closing opens the
     * keyboard and hides the panel at once.
     */
    private void switchInput(boolean isOpen) {
        if (isOpen) {
            showFaceDetailView();
            Utils.hideSoftKeybord(getActivity(), mFaceEt);
        }else {
            Utils.openKeyBoard(getActivity(), mFaceEt);
            hideFaceDetailView();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.send_btn:
                // Sends the plain text, so faces arrive as bracket tags like "[face001]"; empty
                // input is ignored, and the field is cleared before the callback.
                String content = mFaceEt.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    mFaceEt.setText("");
                    mOnMsgListener.onSend(content);
                }
                break;
            case R.id.send_face_btn:
                // Toggles by visibility; while the delayed show is still pending, the panel reads
                // as hidden, so a second quick tap opens it again.
                switchInput(mFaceDetailView.getVisibility() != View.VISIBLE);
                break;
        }
    }

    private void hideFaceDetailView() {
        mFaceDetailView.setVisibility(View.GONE);
    }

    private void showFaceDetailView() {
        mFaceDetailView.postDelayed(mShowFaceDetailRunnable, 32);
    }

    private View.OnClickListener mOnFaceClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the cell's overall icon index set in instantiateItem; for example, the
            // third cell of page two is index 20, which yields face021.
            int position = Integer.valueOf(v.getTag().toString());
            int imageId = FaceIcon.IconList.elementAt(position);
            if (imageId >= 0) {
                mFaceEt.insertIcon(imageId);
            }
        }
    };

    /**
     * This fragment calls only the single-string onSend.
     */
    public interface OnMsgListener {
        void onSend(String content, String[] images);
        void onSend(String inputStr);
    }

    private static class FaceAdapter extends PagerAdapter {
        private static final int ROW_IN_PAGE = 3;
        private static final int COUNT_IN_ROW = 6;
        /**
         * 18 icons per page: 72 icons give 4 pages.
         */
        private static final int COUNT_PER_PAGE = ROW_IN_PAGE * COUNT_IN_ROW;
        private Context mContext;
        private View.OnClickListener mOnItemClick;

        public FaceAdapter(Context context) {
            mContext = context;
        }
        @Override
        public int getCount() {
            return FaceIcon.IconList.size() / COUNT_PER_PAGE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TableLayout rootLayout = new TableLayout(mContext);
            rootLayout.setBackgroundColor(mContext.getResources().getColor(R.color.face_panel_bg));
            TableRow row = new TableRow(mContext);
            rootLayout.addView(row, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
            int currentRow = 1;
            // Fills cells from position * 18 and stops when the third row is full: for page 1,
            // rows close at indexes 23, 29 and 35, so the page holds 18 to 35. Row breaks line up
            // because each page start is a multiple of 6.
            for (int i=(position * COUNT_PER_PAGE);i<FaceIcon.IconList.size();i++) {
                ImageView faceView = new ImageView(mContext);
                faceView.setImageDrawable(mContext.getResources().getDrawable(FaceIcon.IconList.elementAt(i).intValue()));
                faceView.setBackgroundResource(R.drawable.face_icon_selecter);
                faceView.setAdjustViewBounds(true);
                faceView.setScaleType(ImageView.ScaleType.CENTER);
                // Id and tag both carry the overall index that mOnFaceClick reads back.
                faceView.setId(i);
                faceView.setTag(i);
                faceView.setOnClickListener(mOnItemClick);
                TableRow.LayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                row.addView(faceView, params);
                if ((i + 1) % COUNT_IN_ROW == 0) {
                    if (currentRow == ROW_IN_PAGE) {
                        break;
                    }
                    currentRow ++;
                    row = new TableRow(mContext);
                    rootLayout.addView(row, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
            container.addView(rootLayout);
            return rootLayout;
        }

        /**
         * instantiateItem returns the page view itself, which is what isViewFromObject compares
         * and what is removed here.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Each cell copies the listener when it is created, so this must be called before the
         * adapter builds pages, as onViewCreated does before setAdapter.
         */
        public void setOnItemClick(View.OnClickListener onItemClick) {
            this.mOnItemClick = onItemClick;
        }
    }
}
