/*
 * Base row view for form elements. The constructor asks the subclass for its content view through
 * initView, places it between an icon and an accessory image over a full-size focusTaker with a
 * bottom separator, then calls afterInit. applyAppearanceForElement restyles that frame for one
 * element, switching between a list row and a grid cell by the root element's form type, and
 * onMeasure makes grid cells square. Click, long-click and accessory-click events are forwarded to
 * whatever element was last given to setElement.
 */
package com.valratix.quickform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valratix.quickform.element.QElement;
import com.valratix.quickform.element.QRootElement;
import com.valratix.quickform.helper.DensityUtil;
import com.valratix.quickform.lib.QAppearance;
import com.valratix.quickform.lib.R;
import com.valratix.quickform.model.QFormType;

public class QViewItem extends FrameLayout{

	public ImageView iIcon;
	public ImageView iAccessoryImage;   
	public View vSeparator;   
    /**
     * Set through setElement; applyAppearanceForElement and onMeasure read its root element, and
     * the click listeners ignore events while it is null.
     */
    public QElement element;
    public View contentView; 
    public View focusTaker;
	public QViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		// initView is overridable and runs before any subclass constructor body; its result must
		// not be null because addAssistView calls setId on it.
		contentView = initView();
		addAssistView();
		afterInit();
	}
    public void afterInit() {
    	
	} 
    
    public View initView() {
    	
    	return null;
	}

    public void applyAppearanceForElement2(QElement element) {

    }
	
	public void addAssistView() {
		
		//init focus taker
    	focusTaker = new TextView(getContext());
    	// Added first, the full-size focusTaker lies beneath the row's other children; -1 is
    	// MATCH_PARENT.
    	LayoutParams focusLP = new LayoutParams(-1, -1);
    	addView(focusTaker, focusLP);
    	
		RelativeLayout rootView = new RelativeLayout(getContext(),null);		
		LayoutParams rootRLP = new LayoutParams(-1,-1);		
		rootRLP.gravity = Gravity.CENTER_VERTICAL;
		addView(rootView,rootRLP);
		
        vSeparator = new View(getContext());
        vSeparator.setId(R.id.qf_separatorId);
        // A 1 dp line pinned to the bottom of the frame.
        LayoutParams separatorLP = new LayoutParams(-1, (int)DensityUtil.applyDimensionDp(getContext(), 1));
        separatorLP.gravity = Gravity.BOTTOM;
        addView(vSeparator,separatorLP);
       
        iIcon = new ImageView(getContext()); 
        iIcon.setId(R.id.qf_iconId);
        // -2 is WRAP_CONTENT, and -1 as a rule subject turns the rule on; the icon sits at the
        // left, centered vertically, with 4 dp margins except on its right.
        RelativeLayout.LayoutParams rootViewRLP = new RelativeLayout.LayoutParams(-2,-2);
        rootViewRLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
        rootViewRLP.addRule(RelativeLayout.CENTER_VERTICAL,-1);
        int padding = (int)DensityUtil.applyDimensionDp(getContext(), 4);
        rootViewRLP.setMargins(padding, padding, 0, padding);
        rootView.addView(iIcon,rootViewRLP);
        
        iAccessoryImage = new ImageView(getContext());
        iAccessoryImage.setId(R.id.qf_accessoryIconId);
        RelativeLayout.LayoutParams accessoryImageRLP = new RelativeLayout.LayoutParams(-2,-2);
        accessoryImageRLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
        accessoryImageRLP.addRule(RelativeLayout.CENTER_VERTICAL,-1);
        rootView.addView(iAccessoryImage,accessoryImageRLP);
        
        RelativeLayout.LayoutParams contentViewRLP = new RelativeLayout.LayoutParams(-1,-1);
        contentViewRLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
        // The content fills the space between icon and accessory image, which is why both get ids
        // before this rule is built.
        contentViewRLP.addRule(RelativeLayout.LEFT_OF, iAccessoryImage.getId());
        contentViewRLP.addRule(RelativeLayout.RIGHT_OF, iIcon.getId());			
        contentView.setId(R.id.qf_contentViewId);
        rootView.addView(contentView,contentViewRLP);
       
        
        setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { 
					
			    if(element != null){
		         	element.performAction(QViewItem.this);
			    }
			}
		});
        
        // Returns false with no element, so the long press is not consumed.
        setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if(element != null){
			         element.performLongClickAction(QViewItem.this);
			         return true;
			     }else {
			         return false;
			     }
			}
		});
 
        iAccessoryImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { 
					
			    if(element != null){
		         	element.performAccessoryAction(QViewItem.this);
			    }
			}
		});
        
        
    }    
    
	public void applyAppearanceForElement(QElement e){
	    // Appearance comes from the argument, but the root element below comes from the element
	    // field, so setElement must be called first.
	    QAppearance appearance = e.getAppearance();

	    LayoutParams separatorLayoutParams = (LayoutParams) vSeparator.getLayoutParams();
	    vSeparator.setVisibility(View.VISIBLE);
	    // Headers and the last visible row of a section get a full-width separator; other
	    // non-footer rows indent it by the appearance's separator inset in dp.
	    if(e.isHeader()){
	      separatorLayoutParams.setMargins(0, 0, 0, 0);
	    }else if(e.isFooter()){
	        vSeparator.setVisibility(View.GONE);
	    }else if(e.isLastVisibleElementInSection()){
	        separatorLayoutParams.setMargins(0, 0, 0, 0);
	    }else{
	      separatorLayoutParams.setMargins((int)DensityUtil.applyDimensionDp(getContext(), appearance.getSeparatorInset()), 0, 0, 0);
	    }
	    if(e.isHeader() || e.isFooter()){
	      setMinimumHeight(0);
	    }else{
	        // Ordinary rows are at least 50 dp tall; headers and footers may shrink to their
	        // content.
	        setMinimumHeight((int)DensityUtil.applyDimensionDp(getContext(), 50));
	    }
	      
	    iIcon.setEnabled(e.isEnabled());
	    iAccessoryImage.setEnabled(e.isEnabled());
	    setEnabled(e.isEnabled());

	    if(e.isHeader() || e.isFooter()){
	        setBackgroundResource(appearance.getSectionBackground());
	    }else {
	    	setBackgroundResource(appearance.getBackground());
	    } 
	    	
	    vSeparator.setBackgroundResource(appearance.getSeparatorBackground());
	     
	    //make view clickable or not
	    setClickable(e.clickable());
	    setFocusable(e.clickable());
	    
	    // Exactly one of the row and focusTaker is focusable and clickable at a time.
	    focusTaker.setFocusable(!e.clickable());
	    focusTaker.setClickable(!e.clickable());
	    
	    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
	    RelativeLayout.LayoutParams ip = (RelativeLayout.LayoutParams) iIcon.getLayoutParams();
	    
	    QRootElement rootElement = this.element.getRootElement();
	    // A missing root element is laid out as a list row; only a Grid root switches to the cell
	    // layout.
	    if(rootElement == null || !(rootElement.getFormType() == QFormType.Grid)){
	    	vSeparator.setVisibility(View.VISIBLE);
	    	iAccessoryImage.setVisibility(View.VISIBLE);
	      
	      // A rule set to 0 is removed, so each branch clears the rules the other branch adds and
	      // switching between layouts leaves no stale rule.
	      ip.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
	      ip.addRule(RelativeLayout.CENTER_VERTICAL, -1);
	      ip.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
	      ip.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
	      ip.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
	      ip.addRule(RelativeLayout.ABOVE, 0);
	      
	      lp.addRule(RelativeLayout.RIGHT_OF, iIcon.getId());
	      lp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
	      lp.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
	      lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
	      lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
	    }else{
	    	vSeparator.setVisibility(View.GONE);
	    	iAccessoryImage.setVisibility(View.GONE);
	      
	      // Grid cell: the icon fills the cell above the content, which wraps and is centered
	      // horizontally, and separator and accessory image are hidden.
	      ip.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
	      ip.addRule(RelativeLayout.CENTER_VERTICAL, 0);
	      ip.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
	      ip.width = RelativeLayout.LayoutParams.MATCH_PARENT;
	      ip.height = RelativeLayout.LayoutParams.MATCH_PARENT;
	      ip.addRule(RelativeLayout.ABOVE, contentView.getId());
	      
	      lp.addRule(RelativeLayout.RIGHT_OF, 0);
	      lp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
	      lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
	      lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
	      lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
	    }
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With no element or a non-grid root, the caller's height spec is used as is.
		if(element != null){
			QRootElement rootElement = element.getRootElement();
			if(rootElement != null && rootElement.getFormType() == QFormType.Grid){
				// grid cells are measured square
				super.onMeasure(widthMeasureSpec, widthMeasureSpec);
				return;
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public QElement getElement() {
		return element;
	}

	public ImageView getiIcon() {
		return iIcon;
	}

	public ImageView getiAccessoryImage() {
		return iAccessoryImage;
	}

	public View getvSeparator() {
		return vSeparator;
	}

	public void setElement(QElement element) {
		this.element = element;

	}
}
