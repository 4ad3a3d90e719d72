/*
 * Shows a bar of drawing tool buttons whose press-and-drag gestures open a seekbar. controlSeekBar
 * passes a button's touch events to the pen-width, undo/redo, zoom or more seekbar and shows that
 * seekbar's container while the finger is down. On release, either the seekbar's stop-tracking
 * callback acts on the chosen slot or, for a plain tap, an action-up listener runs. Each chosen
 * action goes to the ToolSelectedListener, which must be set before any gesture or click because
 * most handlers call it directly. Shared fields hold the active pen colour side, the width stage,
 * whether a seekbar drag finished, and the zoom state, which moves between choosing an area,
 * applied and off.
 */
package kr.selnoria.doodlr.ui.component.drawing;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import java.util.List;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.model.DoodleColorSet;
import kr.selnoria.doodlr.ui.component.drawing.controller.ToolSelectedListener;
import kr.selnoria.doodlr.ui.widget.PenButton;
import kr.selnoria.doodlr.util.DisplayUtil;

/**
 * ToolLayout is composed of buttons and SeekBars such as pen, undo, zoom.
 * ToolLayout can catch features of buttons and SeekBars, and these features can
 * be observed by using ToolSelectedListener
 * Also, ToolLayout has interface relative to Zoom feature. see more details in
 * {@link ToolSelectedListener}
 */

public class ToolLayout extends RelativeLayout {

	/**
	 * Ratio used for a plain tap on the zoom button and as the low end of the zoom seekbar's
	 * range.
	 */
	public static final float DEFAULT_ZOOM_RATIO = 2.0f;
	/**
	 * When false, the more seekbar's invert slot shows a toast instead of inverting.
	 */
	private boolean invertEnabled = true;
	/**
	 * Which of the pen's two colours is active; swapColors flips it and setDoodleColorSet resets
	 * it to true.
	 */
	private boolean isForeColor;
	/**
	 * True from the start of choosing a zoom area until hideZoomLayout or resetZoom. While true,
	 * the zoom button no longer opens its seekbar, and its click resets the zoom instead.
	 */
	private boolean isZooming;

	@Bind(R.id.btn_pen)
	PenButton penBtn;

	@Bind(R.id.btn_undo)
	ImageButton undoBtn;

	@Bind(R.id.btn_zoom)
	ImageButton zoomBtn;

	@Bind(R.id.btn_zoom_cancel)
	ImageButton zoomCancelBtn;

	@Bind(R.id.layout_button)
	LinearLayout btnLayout;

	@Bind(R.id.layout_text_confirm)
	RelativeLayout layoutTextConfirm;

	@Bind(R.id.layout_pen_seekbar)
	View penWidthSeekBarLayout;

	@Bind(R.id.layout_undo_seekbar)
	View undoSeekBarLayout;

	@Bind(R.id.layout_more_seekbar)
	View moreSeekBarLayout;

	@Bind(R.id.seekbar_pen_width)
	SeekBar penWidthSeekBar;

	@Bind(R.id.seekbar_undo)
	SeekBar undoSeekBar;

	@Bind(R.id.seekbar_more)
	SeekBar moreSeekBar;

	@Bind(R.id.seekbar_zoom)
	SeekBar zoomSeekBar;

	/**
	 * The four buttons enabled and disabled as a group while a seekbar is open or a zoom area is
	 * being chosen; the pen button is not among them.
	 */
	@Bind({ R.id.btn_undo, R.id.btn_zoom, R.id.btn_text, R.id.btn_more })
	List<ImageButton> buttons;

	/**
	 * Index 0 previews the other colour and stands for a swap; indexes 1 to 4 show width levels 0
	 * to 3.
	 */
	@Bind({ R.id.btn_pen_width_0, R.id.btn_pen_width_1, R.id.btn_pen_width_2,
			R.id.btn_pen_width_3, R.id.btn_pen_width_4 })
	List<PenButton> penWidthSeekBarButtons;

	@Bind({ R.id.fake_btn_undo, R.id.fake_btn_redo })
	List<ImageButton> undoSeekBarButtons;

	@Bind({ R.id.fake_btn_invert, R.id.fake_btn_delete, R.id.fake_btn_more })
	List<ImageButton> moreSeekBarButtons;

	/**
	 * Cleared on each ACTION_DOWN and set by every seekbar's onStopTrackingTouch, so at ACTION_UP
	 * it tells a completed seekbar gesture apart from a plain tap.
	 */
	private boolean occurredTrackSeekBar;
	private ToolSelectedListener toolSelectedListener;
	private DoodleColorSet doodleColorSet;
	/**
	 * Pen width level 0 to 3 reported to the listener; setDoodleColorSet starts it at 1.
	 */
	private int currentPenWidthStage;

	/**
	 * A tap on the pen button without a seekbar gesture swaps colours.
	 */
	private OnActionUpListener penWidthActionUpListener = () -> swapColors(penBtn);

	private SeekBar.OnSeekBarChangeListener onPenWidthSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

			// Highlights only the slot under the thumb, so the user sees which option release will
			// pick.
			for (int j = 0; j < penWidthSeekBarButtons.size(); j++) {
				penWidthSeekBarButtons.get(j).setSelectedInSeekbar(
						j == getCurrentSeekBarItemPosition());
			}
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			occurredTrackSeekBar = true;

			// Slot 0 swaps colours and keeps the width, while slots 1 to 4 choose width levels 0
			// to 3; for example, slot 3 gives stage 2.
			if (getCurrentSeekBarItemPosition() == 0) {
				swapColors(penBtn);
			} else {
				currentPenWidthStage = getCurrentSeekBarItemPosition() - 1;

			}

			// The width is reported and mirrored on the pen button and preview slot even when only
			// the colour changed.
			if (toolSelectedListener != null)
				toolSelectedListener.changePenWidth(currentPenWidthStage);

			penBtn.setWidthLevel(currentPenWidthStage);
			penWidthSeekBarButtons.get(0).setWidthLevel(currentPenWidthStage);

			// Progress goes back to 0 so the next gesture starts on the swap slot.
			seekBar.setProgress(0);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			penWidthSeekBarButtons.get(0).setSelectedInSeekbar(true);
		}

		// Splits the track into eighths. With max 80 the divider is 10: progress 0 to 9 gives flag
		// 1 and slot 0, 10 to 29 slot 1, 30 to 49 slot 2, 50 to 69 slot 3, and 70 upward slot 4
		// through the cap. The first and last slots are therefore half as wide as the middle ones.
		private int getCurrentSeekBarItemPosition() {
			float divider = penWidthSeekBar.getMax() / 8f;
			int flag = (int) (penWidthSeekBar.getProgress() / divider) + 1;

			int position = Math.min(flag / 2, 4);

			return position;
		}
	};

	interface OnActionUpListener {
		public void onActionUp();
	}

	/**
	 * A plain tap on the undo button undoes once.
	 */
	private OnActionUpListener undoActionUpListener = () -> toolSelectedListener.undo();
	private SeekBar.OnSeekBarChangeListener onUndoSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		private static final int UNDO = 0;
		private static final int REDO = 1;

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

			for (int j = 0; j < undoSeekBarButtons.size(); j++) {
				undoSeekBarButtons.get(j).setSelected(j == getCurrentPosition());
			}

			// The thumb is redrawn on every move so it looks inactive over an action that is not
			// currently available.
			initializeThumb();
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			occurredTrackSeekBar = true;
			// Release runs undo or redo for the slot under the thumb.
			if (getCurrentPosition() == UNDO) {
				toolSelectedListener.undo();
			} else
				toolSelectedListener.redo();

			seekBar.setProgress(0);
			// Refreshes the undo button and slot states after the history has changed.
			initializeUndoView();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			undoSeekBarButtons.get(0).setSelected(true);
			initializeThumb();
		}

		private int getCurrentPosition() {
			// Progress 0 to 49 is UNDO and 50 or more is REDO; the cap keeps, for example,
			// progress 120 at 1 rather than 2.
			return Math.min(undoSeekBar.getProgress() / 50,
					undoSeekBarButtons.size() - 1);
		}

		private void initializeThumb() {

			if (getCurrentPosition() == UNDO) {
				// Needs the listener to be set, because it is asked whether the action under the
				// thumb is available.
				undoSeekBar.setThumb(thumbDrawable(toolSelectedListener
						.isUndoable()));
			} else {
				undoSeekBar.setThumb(thumbDrawable(toolSelectedListener
						.isRedoable()));
			}
		}

		private Drawable thumbDrawable(boolean isEnable) {
			return isEnable ? getResources().getDrawable(
					R.drawable.seekbar_thumb) : getResources().getDrawable(
					R.drawable.seekbar_thumb_inactive);
		}

	};

	/**
	 * A plain tap starts choosing a zoom area at the default ratio of 2.0.
	 */
	private OnActionUpListener zoomActionUpListener = () -> {
        startDeterminingZoomArea(DEFAULT_ZOOM_RATIO);
    };
	private SeekBar.OnSeekBarChangeListener onZoomSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		private static final float ZOOM_MAX = 6f;

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
			// Sends the live ratio straight to the listener without changing this layout's own
			// zoom state.
			toolSelectedListener.startDeterminingZoomArea(convertToZoomRatio(seekBar.getProgress()));
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Release goes through the private startDeterminingZoomArea with the final ratio, so
			// the button bar is hidden and isZooming is set.
			startDeterminingZoomArea(convertToZoomRatio(seekBar.getProgress()));
			occurredTrackSeekBar = true;
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Each drag starts from the default ratio with progress reset to 0.
			toolSelectedListener.startDeterminingZoomArea(DEFAULT_ZOOM_RATIO);
			seekBar.setProgress(0);
		}

		private float convertToZoomRatio(int progress) {
			// Maps progress linearly upward from 2.0. The divisor is 100 / 4 = 25, so progress 0
			// gives 2.0, 50 gives 4.0 and 100 gives ZOOM_MAX 6.0.
			return DEFAULT_ZOOM_RATIO + progress / (100f / (ZOOM_MAX - DEFAULT_ZOOM_RATIO));
		}

	};

	private SeekBar.OnSeekBarChangeListener onMoreSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		private static final int INVERT = 0;
		private static final int DELETE = 1;
		private static final int MORE = 2;

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

			for (int j = 0; j < moreSeekBarButtons.size(); j++) {
				moreSeekBarButtons.get(j).setSelected(
						j == currentProgressFeature());
			}

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			occurredTrackSeekBar = true;

			// MORE is a slot with no action on release.
			switch (currentProgressFeature()) {
			case INVERT:
				if (invertEnabled)
					toolSelectedListener.invertCanvas();
				else {
					Toast.makeText(
							getContext(),
							getContext().getString(
									R.string.doodle_invertDisabled_msg),
							Toast.LENGTH_LONG).show();
				}
				break;
			case DELETE:
				toolSelectedListener.showClearDialog();
				break;
			case MORE:
				break;
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			moreSeekBarButtons.get(0).setSelected(true);
		}

		private int currentProgressFeature() {
			// max / 3 is integer division before the float conversion. With max 99 the divider is
			// 33, so progress 0 to 32 is INVERT, 33 to 65 is DELETE and 66 upward is MORE.
			float divider = (moreSeekBar.getMax() / 3);
			int flag = (int) (moreSeekBar.getProgress() / divider);

			if (flag < 1) {
				return INVERT;
			} else if (flag >= 2) {
				return MORE;
			} else {
				return DELETE;
			}
		}
	};

	public ToolLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	private void initialize() {
		// The layout must be inflated into this view before ButterKnife.bind can find the bound
		// views, and binding must happen before the seekbars get their listeners.
		inflate(getContext(), R.layout.layout_tool, this);

		ButterKnife.bind(this);

		penWidthSeekBar
				.setOnSeekBarChangeListener(onPenWidthSeekBarChangeListener);
		undoSeekBar.setOnSeekBarChangeListener(onUndoSeekBarChangeListener);
		moreSeekBar.setOnSeekBarChangeListener(onMoreSeekBarChangeListener);
		zoomSeekBar.setOnSeekBarChangeListener(onZoomSeekBarChangeListener);

		// No listener exists yet during construction, so the undo views start fully disabled
		// instead of asking one.
		initializeUndoView(false, false);
		penBtn.setBorderExist(true);

		// Slots 1 to 4 get fixed levels 0 to 3; slot 0's level follows currentPenWidthStage and is
		// set in setDoodleColorSet.
		for (int i = 1; i < penWidthSeekBarButtons.size(); i++) {
			penWidthSeekBarButtons.get(i).setWidthLevel(i - 1);
		}

		setDoodleColorSet(DoodleColorSet.defaultDoodlrPen(getContext()));
	}

	public void setDoodleColorSet(DoodleColorSet doodleColorSet) {
		// Replacing the colour set resets the pen to its fore colour and width stage 1, discarding
		// any earlier swap.
		this.doodleColorSet = doodleColorSet;

		isForeColor = true;
		currentPenWidthStage = 1;
		penBtn.setWidthLevel(currentPenWidthStage);
		penWidthSeekBarButtons.get(0).setWidthLevel(currentPenWidthStage);

		SeekBar seekbar = (SeekBar) findViewById(R.id.seekbar_pen_width);

		// The thumb is tinted only on API 16 and later, the first level that provides
		// SeekBar.getThumb.
		if (Build.VERSION_CODES.JELLY_BEAN <= Build.VERSION.SDK_INT) {
			seekbar.getThumb().setColorFilter(doodleColorSet.getThumbColor(),
					PorterDuff.Mode.SRC_ATOP);
		}

		penBtn.setColors(doodleColorSet.getForeColor(),
				doodleColorSet.getBackColor(), doodleColorSet.getThumbColor());

		// Slot 0 takes fore and back swapped, so it shows the colour a swap would switch to.
		penWidthSeekBarButtons.get(0).setColors(doodleColorSet.getBackColor(),
				doodleColorSet.getForeColor(), doodleColorSet.getThumbColor());

		for (int i = 1; i < penWidthSeekBarButtons.size(); i++) {
			penWidthSeekBarButtons.get(i).setColors(
					doodleColorSet.getForeColor(),
					doodleColorSet.getBackColor(),
					doodleColorSet.getThumbColor());
		}
	}

	public void setToolSelectedListener(
			ToolSelectedListener toolSelectedListener) {
		this.toolSelectedListener = toolSelectedListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The bar is exactly two seekbar radii tall; children may take at most that height, and
		// the width comes from the parent's spec.
		int measuredHeight = DisplayUtil.getSeekBarRadius(getContext()) * 2;

		measureChildren(
				widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(measuredHeight,
						MeasureSpec.AT_MOST));

		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				measuredHeight);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Children are laid out normally first, then the container and three seekbars are moved to
		// computed positions that keep their tops and bottoms.
		super.onLayout(changed, left, top, right, bottom);

		int radius = DisplayUtil.getSeekBarRadius(getContext());
		int zoomRadius = getResources().getDimensionPixelOffset(R.dimen.zoom_seekbar_thumb_radius);
		int zoomSeekbarBackgroundCircleRadius = getResources()
				.getDimensionPixelOffset(R.dimen.zoom_seekbar_background_circle_radius);

		// Each left edge sits one radius before a fraction of the tool width, plus the side
		// margin. With width 1000, radius 50 and margin 20, the undo seekbar starts at 300 - 50 +
		// 20 = 270 and the zoom seekbar at 500 - 50 + 20 = 470.
		int undoRedoSeekbarLeft = DisplayUtil.getToolLayoutWidth(getContext())
				* 3 / 10
				- DisplayUtil.getSeekBarRadius(getContext())
				+ getResources().getDimensionPixelSize(
						R.dimen.draw_tool_layout_side_margin);

		int zoomSeekbarLeft = DisplayUtil.getToolLayoutWidth(getContext()) * 5
				/ 10 - DisplayUtil.getSeekBarRadius(getContext())
				+ getResources().getDimensionPixelSize(R.dimen.draw_tool_layout_side_margin);

		int undoRedoSeekbarOffset = getResources().getDimensionPixelOffset(R.dimen.draw_tool_layout_side_margin)
				- getResources().getDimensionPixelSize(R.dimen.draw_side_margin);

		// The more seekbar is placed by its right edge instead, one radius past 90% of the width:
		// 900 + 50 + 20 = 970 with the same numbers.
		int moreSeekbarRight = DisplayUtil.getToolLayoutWidth(getContext()) * 9
				/ 10 + DisplayUtil.getSeekBarRadius(getContext())
				+ getResources().getDimensionPixelSize(R.dimen.draw_tool_layout_side_margin);

		// The first child is pinned to the top-left at its measured size.
		ViewGroup layoutToolContainer = (ViewGroup) getChildAt(0);
		layoutToolContainer.layout(0, 0,
				layoutToolContainer.getMeasuredWidth(),
				layoutToolContainer.getMeasuredHeight());

		undoSeekBar.layout(undoRedoSeekbarLeft, undoSeekBar.getTop(),
				undoSeekBar.getMeasuredWidth() + undoRedoSeekbarLeft,
				undoSeekBar.getBottom());
		moreSeekBar.layout(
				moreSeekbarRight - moreSeekBar.getMeasuredWidth(),
				moreSeekBar.getTop(), moreSeekbarRight,
				moreSeekBar.getBottom());
		zoomSeekBar.layout(zoomSeekbarLeft, zoomSeekBar.getTop(),
				zoomSeekBar.getMeasuredWidth() + zoomSeekbarLeft,
				zoomSeekBar.getBottom());

		penWidthSeekBar.setPadding(radius, 0, radius, 0);
		undoSeekBar.setPadding(radius, 0, radius, 0);
		moreSeekBar.setPadding(radius, 0, radius, 0);
		// The zoom track's inset is two radii minus the zoom thumb radius and the background
		// circle radius; the other tracks are inset by one radius.
		zoomSeekBar.setPadding(radius * 2 - zoomRadius
						- zoomSeekbarBackgroundCircleRadius,
				0, radius * 2 - zoomRadius - zoomSeekbarBackgroundCircleRadius,
				0);
	}

	/**
	 * 버튼 레이아웃만 보이게한다
	 */
	public void reset() {
		// Enables the group buttons, hides all three seekbar containers, shows the undo button as
		// inactive and sets the zoom icon back to zoom-in.
		enableButtons();

		makeInvisibleSeekBars();

		initializeUndoView(false, false);

		zoomBtn.setBackgroundResource(R.drawable.selector_zoom_in);
	}

	/**
	 * 그림 linear layout을 제외하고, 버튼들을 비활성화한다
	 */
	public void disableButtonsWithoutGraphic() {

		// Each group button is marked selected while being disabled.
		for (ImageButton imageButton : buttons) {
			imageButton.setSelected(true);
			imageButton.setEnabled(false);
		}
	}

	/**
	 * 그림 linear layout을 제외하고, 버튼들을 활성화한다
	 */
	public void enableButtonsWithoutGraphic() {

		for (ImageButton imageButton : buttons) {
			imageButton.setSelected(false);
			imageButton.setEnabled(true);
		}
	}

	/**
	 * 버튼을 클릭할 시에 다른 버튼들을 비활성화한다
	 * 
	 * @param notDisable
	 *            비활성화하지 않을 버튼
	 */
	private void disableButtons(View notDisable) {

		// Passing null, as startDeterminingZoomArea does, disables every button in the group.
		for (ImageButton imageButton : buttons) {
			if (imageButton == notDisable) {
				continue;
			} else {
				imageButton.setEnabled(false);
			}
		}
	}

	private void enableButtons() {
		for (ImageButton imageButton : buttons) {
			imageButton.setEnabled(true);
		}
	}

	public void makeInvisibleSeekBars() {
		penWidthSeekBarLayout.setVisibility(View.INVISIBLE);
		undoSeekBarLayout.setVisibility(View.INVISIBLE);
		moreSeekBarLayout.setVisibility(View.INVISIBLE);
	}

	@OnClick(R.id.btn_pen)
	void swapColors(View view) {

		// The flag flips before the listener is notified, so changeColor receives the newly active
		// side. The pen button and every slot then swap their own colours to match.
		isForeColor = !isForeColor;
		toolSelectedListener.changeColor(isForeColor);

		penBtn.swapColors();

		for (int j = 0; j < penWidthSeekBarButtons.size(); j++) {
			penWidthSeekBarButtons.get(j).swapColors();
		}

	}

	@OnTouch(R.id.btn_pen)
	boolean onTouchPen(View view, MotionEvent event) {
		// Always consumes the touch, so a tap acts through penWidthActionUpListener on release.
		controlSeekBar(view, penWidthSeekBar, event, penWidthActionUpListener);

		return true;
	}

	@OnClick(R.id.btn_undo)
	void onClickUndo(View view) {
		toolSelectedListener.undo();
	}

	@OnTouch(R.id.btn_undo)
	boolean onTouchUndoRedo(View view, MotionEvent event) {
		controlSeekBar(view, undoSeekBar, event, undoActionUpListener);

		return true;
	}

	public void initializeUndoView() {
		// Needs the listener to be set; the state comes from its isUndoable and isRedoable.
		initializeUndoView(toolSelectedListener.isUndoable(),
				toolSelectedListener.isRedoable());
	}

	public void initializeUndoView(boolean isUndoable, boolean isRedoable) {
		// The undo button stays usable while either action is possible, since its seekbar offers
		// both.
		undoBtn.setEnabled(isUndoable || isRedoable);
		
		undoBtn.setImageResource(undoDrawableId(isUndoable, isRedoable));
		undoSeekBarButtons.get(0).setEnabled(isUndoable);
		undoSeekBarButtons.get(1).setEnabled(isRedoable);
	}

	private int undoDrawableId(boolean isUndoable, boolean isRedoable) {
		// Undoable gives selector_undo, only redoable gives selector_undo_redoisactive, and
		// neither gives undo_inactive.
		int drawableId = R.drawable.selector_undo;
		if (isUndoable)
			drawableId = R.drawable.selector_undo;
		else {
			if (isRedoable)
				drawableId = R.drawable.selector_undo_redoisactive;
			else
				drawableId = R.drawable.undo_inactive;
		}

		return drawableId;
	}

	private void startDeterminingZoomArea(float zoomRatio) {
		// Hides the button bar, shows the cancel button and disables every group button before
		// telling the listener. The buttons stay disabled until zoomApplied or hideZoomLayout
		// enables them.
		isZooming = true;
		zoomBtn.setSelected(true);
		btnLayout.setVisibility(View.GONE);
		zoomCancelBtn.setVisibility(View.VISIBLE);
		disableButtons(null);
		toolSelectedListener.startDeterminingZoomArea(zoomRatio);
	}

	@OnClick(R.id.btn_zoom)
	void showZoomLayout(View view) {
		if (!isZooming)
            startDeterminingZoomArea(DEFAULT_ZOOM_RATIO);
		else
			toolSelectedListener.resetZoom();// 다시 원래화면을 표시하는 버튼이 된다
	}

	@OnClick(R.id.btn_zoom_cancel)
	void hideZoomLayout() {
		// Leaves zoom mode entirely and restores the button bar before the listener cancels
		// choosing the area.
		isZooming = false;
		zoomCancelBtn.setVisibility(View.GONE);
		zoomBtn.setSelected(false);

		btnLayout.setVisibility(View.VISIBLE);
		enableButtons();

		toolSelectedListener.cancelDeterminingZoomArea();
	}

	/**
	 * 확대를 할 영역이 정해졌을 때
	 */
	public void zoomApplied() {
		// isZooming stays true, so the next zoom button click resets the zoom; the icon switches
		// to zoom-out.
		isZooming = true;

		btnLayout.setVisibility(View.VISIBLE);
		zoomBtn.setBackgroundResource(R.drawable.selector_zoom_out);
		zoomCancelBtn.setVisibility(View.GONE);
		enableButtons();
	}

	/**
	 * 확대영역에서 비확대 영역으로 돌아갈 때 줌 관련 레이아웃을 초기화
	 */
	public void resetZoom() {
		// Leaves the button bar and button enabling as they are and only returns the zoom button
		// to its zoom-in state.
		isZooming = false;
		zoomBtn.setSelected(false);

		zoomBtn.setBackgroundResource(R.drawable.selector_zoom_in);
	}

	@OnTouch(R.id.btn_zoom)
	boolean onTouchZoom(View view, MotionEvent event) {

		// While not zooming, the touch drives the zoom seekbar and is consumed. While zooming it
		// is passed on, so the button's click reaches showZoomLayout, which resets the zoom.
		if (!isZooming) {
			controlSeekBar(view, zoomSeekBar, event, zoomActionUpListener);
		}

		return !isZooming;
	}

	@OnClick(R.id.btn_text)
	void showDrawTextDialog() {
		toolSelectedListener.showDrawTextDialog();
	}

	@OnClick(R.id.btn_text_confirm)
	void drawText() {
		// Confirming and cancelling text both swap the confirm bar back for the button bar before
		// telling the listener.
		btnLayout.setVisibility(View.VISIBLE);
		layoutTextConfirm.setVisibility(View.GONE);

		toolSelectedListener.completeDrawText();
	}

	public void startPlaceText() {
		// Swaps the button bar for the text confirm bar while text is being placed.
		btnLayout.setVisibility(View.GONE);
		layoutTextConfirm.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.btn_text_cancel)
	void cancelTextDraw() {// 새로운 텍스트 추가를 캔슬한다
		btnLayout.setVisibility(View.VISIBLE);
		layoutTextConfirm.setVisibility(View.GONE);

		toolSelectedListener.cancelDrawText();
	}

	@OnClick(R.id.btn_text_invert)
	void invertTextColor() {
		toolSelectedListener.invertTextColor();
	}

	@OnTouch(R.id.btn_more)
	boolean onTouchMore(View view, MotionEvent event) {

		// There is no tap action, so a release without a drag only hides the more seekbar.
		controlSeekBar(view, moreSeekBar, event, null);

		return true;
	}

	private void controlSeekBar(View view, SeekBar seekBar, MotionEvent event,
			OnActionUpListener onActionUpListener) {
		// The seekbar's parent is the container shown and hidden around the gesture.
		View parent = (View) seekBar.getParent();
		// The seekbar gets each event first, so any stop-tracking callback it runs for an
		// ACTION_UP has already set occurredTrackSeekBar before the tap check below. ACTION_MOVE
		// only reaches the seekbar.
		seekBar.dispatchTouchEvent(event);

		switch (event.getAction()) {
		// Pressing shows the seekbar, starts a new gesture and disables the other group buttons,
		// leaving the touched one enabled.
		case MotionEvent.ACTION_DOWN:
			parent.setVisibility(View.VISIBLE);
			occurredTrackSeekBar = false;

			disableButtons(view);
			break;
		// A cancelled gesture hides the seekbar and re-enables the buttons without running any
		// action.
		case MotionEvent.ACTION_CANCEL:
			parent.setVisibility(View.INVISIBLE);
			enableButtons();
			break;
		case MotionEvent.ACTION_UP:
			parent.setVisibility(View.INVISIBLE);
			// Only a release with no completed seekbar drag counts as a tap.
			if (!occurredTrackSeekBar && onActionUpListener != null)
				onActionUpListener.onActionUp();

			// Placing the zoom area hides the button layout; its buttons stay disabled until
			// zoomApplied or hideZoomLayout.
			if (btnLayout.getVisibility() == View.VISIBLE)
				enableButtons();
			break;
		}
	}

	/**
	 * invert 기능 사용 여부를 설정한다
	 */
	public void setInvertEnabled(boolean invertEnabled) {
		this.invertEnabled = invertEnabled;
	}
}
