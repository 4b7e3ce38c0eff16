/*
 * Shows one issue's title, assignee, raised and due dates, status, description and up to five
 * images, and lets the user open an image in a zoom dialog, go back, or switch to editing. The
 * Issue arrives as a Serializable argument. onActivityCreated reads it and showIssueDetail draws
 * it, while the captions and the date format come from Util.getIssueLable. Image paths that start
 * with "http" load through Glide, and other paths are joined with a file name and read from
 * storage. The nested DFragment has no outer instance, so it reads static fields the fragment
 * sets: the image paths in onActivityCreated and the tapped slot in onClick, both of which must be
 * set before the dialog is shown.
 */
package com.zalveren.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalveren.R;
import com.zalveren.model.GeneralCustomization;
import com.zalveren.model.Issue;
import com.zalveren.util.DateUtil;
import com.zalveren.util.ImageUtil;
import com.zalveren.util.LogUtil;
import com.zalveren.util.Util;

/**
 * A single onClick handles all five thumbnails plus the back and edit rows, telling them apart by
 * comparing the tapped view with each stored reference.
 */
public class IssueDetailFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Tag passed to LogUtil in the edit branch of onClick.
     */
    private static final String TAG = IssueDetailFragment.class.getSimpleName();
    /**
     * Argument key under which the caller stores the Issue; onActivityCreated reads it with
     * getSerializable and casts the result to Issue.
     */
    public static String ISSUE_DETAIL = "issue_detail";
    @BindView(R.id.textViewIssueDetailTitle)
    TextView textViewIssueDetailTitle;
    @BindView(R.id.textViewLabelIssueDtlCreateDate)
    TextView textViewLabelIssueDtlCreateDate;
    @BindView(R.id.textViewLabelIssueDtlDueDate)
    TextView textViewLabelIssueDtlDueDate;
    @BindView(R.id.textViewLabelIssueDtlAssignTo)
    TextView textViewLabelIssueDtlAssignTo;
    @BindView(R.id.llZoomImage1)
    LinearLayout llZoomImage1;
    @BindView(R.id.textView_DtlIssueTitle)
    TextView textViewDtlIssueTitle;
    @BindView(R.id.ll_IssueDtlImage1)
    LinearLayout llIssueDtlImage1;
    @BindView(R.id.ll_IssueDtlImage2)
    LinearLayout llIssueDtlImage2;
    @BindView(R.id.progress_bar_one)
    ProgressBar mProgressBarOne;
    @BindView(R.id.progress_bar_two)
    ProgressBar mProgressBarTwo;
    @BindView(R.id.llZoomImage2)
    LinearLayout llZoomImage2;
    @BindView(R.id.ll_IssueDtlImage3)
    LinearLayout llIssueDtlImage3;
    @BindView(R.id.ll_IssueDtlImage4)
    LinearLayout llIssueDtlImage4;
    @BindView(R.id.progress_bar_three)
    ProgressBar mProgressBarThree;
    @BindView(R.id.progress_bar_four)
    ProgressBar mProgressBarFour;
    @BindView(R.id.ll_IssueDtlImage5)
    LinearLayout llIssueDtlImage5;
    @BindView(R.id.progress_bar_five)
    ProgressBar mProgressBarFive;
    @BindView(R.id.ll_EditIssueFromDetail)
    LinearLayout llEditIssueFromDetail;
    @BindView(R.id.ll_BackIssueDetail)
    LinearLayout llBackIssueDetail;
    /**
     * Root view, inflated in onCreateView only when a container is given, and then bound by
     * ButterKnife.
     */
    View view;
    /**
     * Issue being shown; it stays null until arguments are read, which onPrepareOptionsMenu checks
     * before formatting dates.
     */
    Issue issueInfo;
    /**
     * Static so the nested static DFragment can reach the thumbnails; each onCreateView overwrites
     * them with the newest view's images, and the zoom dialog copies bitmaps from them for local
     * files.
     */
    static ImageView imageViewDtlIssueImageOne, imageViewDtlIssueImageTwo, imageViewDtlIssueImageThree, imageViewDtlIssueImageFour,
            imageViewDtlIssueImageFive;
    /**
     * clickOnImage holds "image1" to "image5" for the slot last tapped and starts empty, so a
     * dialog built before any tap matches no slot; imgurl1 to imgurl5 copy the issue's five paths
     * for that same dialog.
     */
    static String clickOnImage = "", imgurl1, imgurl2, imgurl3, imgurl4, imgurl5;
    @BindView(R.id.textView_DtlIssueCreatDate)
    TextView textViewDtlIssueCreatDate;
    @BindView(R.id.textView_DtlIssueDueDate)
    TextView textViewDtlIssueDueDate;
    @BindView(R.id.textView_DtlIssueAssignTo)
    TextView textViewDtlIssueAssignTo;
    @BindView(R.id.textView_DtlIssueDes)
    TextView textView_DtlIssueDes;
    @BindView(R.id.textView_DtlIssueStatus)
    TextView textViewDtlIssueStatus;
    /**
     * Captions and date format from Util.getIssueLable, loaded in onCreateView and again each time
     * onPrepareOptionsMenu runs.
     */
    GeneralCustomization obj;
    /**
     * Caller's screen name from the "from" argument; the edit branch of onClick acts only on
     * "issue_list" or "project_detail", ignoring case, so with this empty default the edit row
     * does nothing.
     */
    String from = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Inflates the layout, binds the views and wires the click listeners; the issue data itself is
     * filled in later by onActivityCreated, once the arguments are read.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Turning the options menu on is what makes onPrepareOptionsMenu run, which refreshes the
        // captions and dates.
        setHasOptionsMenu(true);
        if (container != null) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.issue_detail, container, false);
        }
        Util.hideSoftKeyBoard(getActivity(), view);

        // Binding has to come before any @BindView field is used, including the edit and back rows
        // wired below.
        ButterKnife.bind(this, view);
        obj = new GeneralCustomization();
        obj = Util.getIssueLable(getActivity());


        // The static thumbnail fields are filled with findViewById, and each thumbnail reports its
        // taps to this fragment's onClick.
        imageViewDtlIssueImageOne = (ImageView) view.findViewById(R.id.imageView_DtlIssueImageOne);
        imageViewDtlIssueImageOne.setOnClickListener(this);
        imageViewDtlIssueImageTwo = (ImageView) view.findViewById(R.id.imageView_DtlIssueImageTwo);
        imageViewDtlIssueImageTwo.setOnClickListener(this);
        imageViewDtlIssueImageThree = (ImageView) view.findViewById(R.id.imageView_DtlIssueImageThree);
        imageViewDtlIssueImageThree.setOnClickListener(this);
        imageViewDtlIssueImageFour = view.findViewById(R.id.imageView_DtlIssueImageFour);
        imageViewDtlIssueImageFour.setOnClickListener(this);
        imageViewDtlIssueImageFive = view.findViewById(R.id.imageView_DtlIssueImageFive);
        imageViewDtlIssueImageFive.setOnClickListener(this);

        llEditIssueFromDetail.setOnClickListener(this);
        llBackIssueDetail.setOnClickListener(this);
        return view;
    }

    /**
     * Fills the three captions and the title from obj, then, if arguments exist, reads the issue
     * and the caller name, draws the issue and stores its five image paths for the zoom dialog.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Each caption is kept to one line and cut with an ellipsis at the end when it is too
        // long.
        textViewLabelIssueDtlCreateDate.setEllipsize(TextUtils.TruncateAt.END);
        textViewLabelIssueDtlCreateDate.setSingleLine(true);
        textViewLabelIssueDtlCreateDate.setText(obj.getLabelRasidDate());

        textViewLabelIssueDtlDueDate.setEllipsize(TextUtils.TruncateAt.END);
        textViewLabelIssueDtlDueDate.setSingleLine(true);
        textViewLabelIssueDtlDueDate.setText(obj.getLabelDueDate());

        textViewLabelIssueDtlAssignTo.setEllipsize(TextUtils.TruncateAt.END);
        textViewLabelIssueDtlAssignTo.setSingleLine(true);
        textViewLabelIssueDtlAssignTo.setText(obj.getLabelAssignTo());

        // The screen title is the issue label plus " Detail "; a label of "Task", for example,
        // gives "Task Detail ".
        String str = obj.getLabelIssueLabel() + " Detail ";
        textViewIssueDetailTitle.setText(str);


        Bundle bundle = getArguments();

        // Without arguments nothing of the issue is shown and issueInfo stays null.
        if (bundle != null) {
            issueInfo = (Issue) bundle.getSerializable(ISSUE_DETAIL);
            from = (String) bundle.get("from");
            showIssueDetail(issueInfo);
            // The paths are copied to statics after drawing; the dialog checks them for an "http"
            // prefix itself rather than reading issueInfo.
            imgurl1 = issueInfo.getIssueImagePathOne();
            imgurl2 = issueInfo.getIssueImagePathTwo();
            imgurl3 = issueInfo.getIssueImagePathThree();
            imgurl4 = issueInfo.getIssueImagePathFour();
            imgurl5 = issueInfo.getIssueImagePathFive();


        }
    }

    /**
     * Writes the text fields, then repeats the same steps for each of the five image slots: hide
     * the row when its path is empty, load a remote path through Glide, or read a local file from
     * storage.
     */
    private void showIssueDetail(Issue issueInfo) {
        // Both dates are reformatted with obj's date format; the raised date goes to the
        // create-date view and the fix date to the due-date view.
        String assignDate = DateUtil
                .changeDateWithFormatDate(obj.getLabelDateFormat(),
                        issueInfo.getIssueDateRaised());
        String dueDate = DateUtil
                .changeDateWithFormatDate(obj.getLabelDateFormat(),
                        issueInfo.getIssueDateFix());
        textViewDtlIssueTitle.setText(issueInfo.getIssueTitle());
        textViewDtlIssueAssignTo.setText(issueInfo.getIssueAssignTo());
        textViewDtlIssueCreatDate.setText(assignDate);
        textViewDtlIssueDueDate.setText(dueDate);
        textViewDtlIssueStatus.setText(issueInfo.getIssueStatus());
        textView_DtlIssueDes.setText(issueInfo.getIssueDes());

        /*
         * Image 1
         * */
        if (!Util.isEmptyString(issueInfo.getIssueImagePathOne())) {
            llIssueDtlImage1.setVisibility(View.VISIBLE);


            // Only a path that begins with "http" is treated as remote here, matching the zoom
            // dialog, which checks the first four characters.
            if (issueInfo.getIssueImagePathOne().startsWith("http")) {
                // The no_image placeholder shows while loading. On failure the whole row is
                // hidden, and on success only the progress bar is hidden. Returning false from
                // both callbacks lets Glide carry on with its normal handling, so the loaded image
                // is still set on the thumbnail.
                Glide.with(requireActivity()).load(issueInfo.getIssueImagePathOne()).placeholder(R.drawable.no_image).dontAnimate()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                llIssueDtlImage1.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                mProgressBarOne.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(imageViewDtlIssueImageOne);
            } else {
                // A local image is read from the directory path joined to the file name; for
                // example, "/sdcard/issues" and "a.jpg" give "/sdcard/issues/a.jpg". If no bitmap
                // comes back, no_image is shown. The progress bar is hidden at once, since nothing
                // is loading in the background.
                String imgPath = issueInfo.getIssueImagePathOne() + "/" + issueInfo.getIssueImageOneName();
                Bitmap bmpImg = ImageUtil.getImageFileBitmapFromSDCard(imgPath);
                if (bmpImg != null) {
                    imageViewDtlIssueImageOne.setImageBitmap(bmpImg);
                } else {
                    imageViewDtlIssueImageOne.setImageResource(R.drawable.no_image);
                }
                mProgressBarOne.setVisibility(View.GONE);
            }

        } else {
            // An empty path hides the whole row, progress bar included, so the slot takes no
            // space.
            llIssueDtlImage1.setVisibility(View.GONE);
        }

        /*
         * Image 2
         * */

        if (!Util.isEmptyString(issueInfo.getIssueImagePathTwo())) {
            llIssueDtlImage2.setVisibility(View.VISIBLE);


            // Same steps as slot one, using slot two's row, progress bar and thumbnail.
            if (issueInfo.getIssueImagePathTwo().startsWith("http")) {
                Glide.with(requireActivity()).load(issueInfo.getIssueImagePathTwo()).placeholder(R.drawable.no_image).dontAnimate()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                llIssueDtlImage2.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                mProgressBarTwo.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(imageViewDtlIssueImageTwo);
            } else {
                // The file name comes from the slot-two getter, so each slot pairs its own path
                // with its own name.
                String imgPath = issueInfo.getIssueImagePathTwo() + "/" + issueInfo.getIssueImageTwoName();
                Bitmap bmpImg = ImageUtil.getImageFileBitmapFromSDCard(imgPath);
                if (bmpImg != null) {
                    imageViewDtlIssueImageTwo.setImageBitmap(bmpImg);
                } else {
                    imageViewDtlIssueImageTwo.setImageResource(R.drawable.no_image);
                }
                mProgressBarTwo.setVisibility(View.GONE);
            }
        } else {
            llIssueDtlImage2.setVisibility(View.GONE);
        }
        /*
         * Image 3
         * */

        if (!Util.isEmptyString(issueInfo.getIssueImagePathThree())) {

            llIssueDtlImage3.setVisibility(View.VISIBLE);

            // Slot three follows the same remote, local or hidden rule.
            if (issueInfo.getIssueImagePathThree().startsWith("http")) {
                Glide.with(requireActivity()).load(issueInfo.getIssueImagePathThree()).placeholder(R.drawable.no_image).dontAnimate()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                llIssueDtlImage3.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                mProgressBarThree.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(imageViewDtlIssueImageThree);
            } else {

                String imgPath = issueInfo.getIssueImagePathThree() + "/" + issueInfo.getIssueImageThreeName();
                Bitmap bmpImg = ImageUtil.getImageFileBitmapFromSDCard(imgPath);
                if (bmpImg != null) {
                    imageViewDtlIssueImageThree.setImageBitmap(bmpImg);
                } else {
                    imageViewDtlIssueImageThree.setImageResource(R.drawable.no_image);
                }
                mProgressBarThree.setVisibility(View.GONE);
            }
        } else {
            llIssueDtlImage3.setVisibility(View.GONE);
        }
        /*
         * Image 4
         * */

        if (!Util.isEmptyString(issueInfo.getIssueImagePathFour())) {
            llIssueDtlImage4.setVisibility(View.VISIBLE);

            // Slot four follows the same remote, local or hidden rule.
            if (issueInfo.getIssueImagePathFour().startsWith("http")) {
                Glide.with(requireActivity()).load(issueInfo.getIssueImagePathFour()).placeholder(R.drawable.no_image).dontAnimate()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                llIssueDtlImage4.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                mProgressBarFour.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(imageViewDtlIssueImageFour);
            } else {
                String imgPath = issueInfo.getIssueImagePathFour() + "/" + issueInfo.getIssueImageFourName();
                Bitmap bmpImg = ImageUtil.getImageFileBitmapFromSDCard(imgPath);
                if (bmpImg != null) {
                    imageViewDtlIssueImageFour.setImageBitmap(bmpImg);
                } else {
                    imageViewDtlIssueImageFour.setImageResource(R.drawable.no_image);
                }
                mProgressBarFour.setVisibility(View.GONE);
            }
        } else {
            llIssueDtlImage4.setVisibility(View.GONE);
        }
        /*
         * Image 5
         * */

        if (!Util.isEmptyString(issueInfo.getIssueImagePathFive())) {
            llIssueDtlImage5.setVisibility(View.VISIBLE);

            // Slot five follows the same remote, local or hidden rule.
            if (issueInfo.getIssueImagePathFive().startsWith("http")) {
                Glide.with(requireActivity()).load(issueInfo.getIssueImagePathFive()).placeholder(R.drawable.no_image).dontAnimate()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                llIssueDtlImage5.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                mProgressBarFive.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(imageViewDtlIssueImageFive);
            } else {
                String imgPath = issueInfo.getIssueImagePathFive() + "/" + issueInfo.getIssueImageFiveName();
                Bitmap bmpImg = ImageUtil.getImageFileBitmapFromSDCard(imgPath);
                if (bmpImg != null) {
                    imageViewDtlIssueImageFive.setImageBitmap(bmpImg);
                } else {
                    imageViewDtlIssueImageFive.setImageResource(R.drawable.no_image);
                }
                mProgressBarFive.setVisibility(View.GONE);
            }
        } else {
            llIssueDtlImage5.setVisibility(View.GONE);
        }
    }


    /**
     * Runs whenever the options menu is prepared, which onCreateView enabled. It reloads the
     * captions and date format from Util.getIssueLable and applies them again, so the screen
     * follows the latest values that call returns.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        Util.hideSoftKeyBoard(requireActivity());

        obj = new GeneralCustomization();
        obj = Util.getIssueLable(getActivity());

        textViewLabelIssueDtlCreateDate.setEllipsize(TextUtils.TruncateAt.END);
        textViewLabelIssueDtlCreateDate.setSingleLine(true);
        textViewLabelIssueDtlCreateDate.setText(obj.getLabelRasidDate());

        textViewLabelIssueDtlDueDate.setEllipsize(TextUtils.TruncateAt.END);
        textViewLabelIssueDtlDueDate.setSingleLine(true);
        textViewLabelIssueDtlDueDate.setText(obj.getLabelDueDate());

        textViewLabelIssueDtlAssignTo.setEllipsize(TextUtils.TruncateAt.END);
        textViewLabelIssueDtlAssignTo.setSingleLine(true);
        textViewLabelIssueDtlAssignTo.setText(obj.getLabelAssignTo());


        // Before arguments are read, or when none were given, only the captions are refreshed.
        if (issueInfo == null) {
            return;
        }
        // Only the two dates are reformatted here; the other issue fields keep what
        // showIssueDetail wrote.
        String assignDate = DateUtil
                .changeDateWithFormatDate(obj.getLabelDateFormat(),
                        issueInfo.getIssueDateRaised());
        String dueDate = DateUtil
                .changeDateWithFormatDate(obj.getLabelDateFormat(),
                        issueInfo.getIssueDateFix());

        textViewDtlIssueCreatDate.setText(assignDate);
        textViewDtlIssueDueDate.setText(dueDate);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Dialog that shows one image large, chosen by the static clickOnImage; because it is a static
     * class, it holds no outer reference and works only through the outer class's static paths and
     * thumbnails.
     */
    public static class DFragment extends DialogFragment {

        ImageView imageViewZoom;
        LinearLayout llRemoveDialog;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.zoom_image, container,
                    false);

            getDialog().setTitle("DialogFragment Tutorial");

            imageViewZoom = (ImageView) view.findViewById(R.id.imageView_Zoom);
            llRemoveDialog = view.findViewById(R.id.ll_RemoveDialog);

            if (clickOnImage.equals("image1")) {
                if (imgurl1.length() > 4) {
                    String mystring = imgurl1.substring(0, 4);
                    if (mystring.equals("http")) {
                        Glide.with(requireActivity()).load(imgurl1).into(imageViewZoom);
                    } else {
                        // The cast matches thumbnails filled by setImageBitmap in showIssueDetail,
                        // since ImageView wraps such a bitmap in a BitmapDrawable.
                        Bitmap bmp = ((BitmapDrawable) imageViewDtlIssueImageOne.getDrawable()).getBitmap();
                        imageViewZoom.setImageBitmap(bmp);
                    }
                }
            }

            // Slots two to five follow the same pattern with their own path and thumbnail; at most
            // one branch matches, because clickOnImage holds a single value.
            if (clickOnImage.equals("image2")) {
                if (imgurl2.length() > 4) {
                    String mystring = imgurl2.substring(0, 4);
                    if (mystring.equals("http")) {
                        Glide.with(requireActivity()).load(imgurl2).into(imageViewZoom);

                    } else {
                        Bitmap bmp = ((BitmapDrawable) imageViewDtlIssueImageTwo.getDrawable()).getBitmap();
                        imageViewZoom.setImageBitmap(bmp);
                    }
                }
            }

            if (clickOnImage.equals("image3")) {
                if (imgurl3.length() > 4) {
                    String mystring = imgurl3.substring(0, 4);
                    if (mystring.equals("http")) {
                        Glide.with(requireActivity()).load(imgurl3).into(imageViewZoom);

                    } else {
                        Bitmap bmp = ((BitmapDrawable) imageViewDtlIssueImageThree.getDrawable()).getBitmap();
                        imageViewZoom.setImageBitmap(bmp);
                    }
                }
            }

            if (clickOnImage.equals("image4")) {
                if (imgurl4.length() > 4) {
                    String mystring = imgurl4.substring(0, 4);
                    if (mystring.equals("http")) {
                        Glide.with(requireActivity()).load(imgurl4).into(imageViewZoom);

                    } else {
                        Bitmap bmp = ((BitmapDrawable) imageViewDtlIssueImageFour.getDrawable()).getBitmap();
                        imageViewZoom.setImageBitmap(bmp);
                    }
                }
            }

            if (clickOnImage.equals("image5")) {
                if (imgurl5.length() > 4) {
                    String mystring = imgurl5.substring(0, 4);
                    if (mystring.equals("http")) {
                        Glide.with(requireActivity()).load(imgurl5).into(imageViewZoom);
                    } else {
                        Bitmap bmp = ((BitmapDrawable) imageViewDtlIssueImageFive.getDrawable()).getBitmap();
                        imageViewZoom.setImageBitmap(bmp);
                    }
                }
            }
            // Tapping the close row dismisses the dialog.
            llRemoveDialog.setOnClickListener(v -> dismiss());
            return view;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Compares the tapped view with each stored reference: the five thumbnails open the zoom
     * dialog, the back row pops the back stack, and the edit row swaps this screen for EditIssue.
     */
    @Override
    public void onClick(View v) {

        if (v == imageViewDtlIssueImageOne) {

            // The dialog opens only when slot one's file name is non-null and is not the literal
            // "issueImageOne". clickOnImage is set first because DFragment reads it while building
            // its view.
            if (issueInfo.getIssueImageOneName() != null && !issueInfo.getIssueImageOneName().equals("issueImageOne")) {
                clickOnImage = "image1";
                if (getFragmentManager() != null) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    DFragment fragobj = new DFragment();
                    // DialogFragment.show adds the dialog under the tag "txn_tag" and commits the
                    // given transaction itself.
                    fragobj.show(ft, "txn_tag");

                }
            }

        }

        if (v == imageViewDtlIssueImageTwo) {

            // Slot two checks its own name against "issueImageTwo"; slots three to five apply the
            // same rule with their own literals.
            if (issueInfo.getIssueImageTwoName() != null && !issueInfo.getIssueImageTwoName().equals("issueImageTwo")) {
                clickOnImage = "image2";
                if (getFragmentManager() != null) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    DFragment fragobj = new DFragment();
                    fragobj.show(ft, "txn_tag");
                }
            }


        }

        if (v == imageViewDtlIssueImageThree) {


            if (issueInfo.getIssueImageThreeName() != null && !issueInfo.getIssueImageThreeName().equals("issueImageThree")) {
                clickOnImage = "image3";
                if (getFragmentManager() != null) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    DFragment fragobj = new DFragment();
                    fragobj.show(ft, "txn_tag");
                }
            }


        }

        if (v == imageViewDtlIssueImageFour) {


            if (issueInfo.getIssueImageFourName() != null && !issueInfo.getIssueImageFourName().equals("issueImageFour")) {
                clickOnImage = "image4";
                if (getFragmentManager() != null) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    DFragment fragobj = new DFragment();
                    fragobj.show(ft, "txn_tag");

                }
            }


        }

        if (v == imageViewDtlIssueImageFive) {


            if (issueInfo.getIssueImageFiveName() != null && !issueInfo.getIssueImageFiveName().equals("issueImageFive")) {
                clickOnImage = "image5";
                if (getFragmentManager() != null) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    DFragment fragobj = new DFragment();
                    fragobj.show(ft, "txn_tag");
                }
            }


        }

        // The back row hides the keyboard and pops synchronously, only when the activity's back
        // stack has at least one entry.
        if (v == llBackIssueDetail) {
            Util.hideKeyBoard(requireActivity());
            if (requireActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                requireActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        }
        if (v == llEditIssueFromDetail) {
            LogUtil.printLog(TAG, "edit issue detail call");
            LogUtil.printLog(TAG, "from -- " + from);

            // From the issue list, this fragment is removed and the back stack popped. EditIssue
            // then gets the same Issue under EditIssue.EDIT_ISSUE and is added through
            // Util.addFragmentScreenWithBackState into root_fragment_issue_list with the tag
            // "edit_issue".
            if (from.equalsIgnoreCase("issue_list")) {

                FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // commit and popBackStack only queue their work; the fragment manager runs queued
                // operations later, in the order they were queued.
                transaction.remove(this);
                transaction.commit();
                fragmentManager.popBackStack();

                EditIssue editIssueDetailFragment = new EditIssue();

                Bundle bundle = new Bundle();
                bundle.putSerializable(EditIssue.EDIT_ISSUE, issueInfo);
                editIssueDetailFragment.setArguments(bundle);
                Util.addFragmentScreenWithBackState(requireActivity().getSupportFragmentManager(),
                        R.id.root_fragment_issue_list, editIssueDetailFragment,
                        "edit_issue"
                );
            }

            // From project detail the steps are the same, except that EditIssue goes into
            // root_fragment_project_list; any other value of from leaves the edit tap with no
            // effect.
            if (from.equalsIgnoreCase("project_detail")) {
                FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(this);
                transaction.commit();
                fragmentManager.popBackStack();

                EditIssue editIssueDetailFragment = new EditIssue();

                Bundle bundle = new Bundle();
                bundle.putSerializable(EditIssue.EDIT_ISSUE, issueInfo);
                editIssueDetailFragment.setArguments(bundle);
                Util.addFragmentScreenWithBackState(requireActivity().getSupportFragmentManager(),
                        R.id.root_fragment_project_list, editIssueDetailFragment,
                        "edit_issue"
                );
            }

        }
    }


}
