package calmelio;

import javax.swing.Icon;

/**
 * Holds an icon together with its padding.
 */
public final class PaddedIcon {

    /**
     * The icon to decorate.
     */
    private Icon icon;
    
    /**
     * Indicates whether the icon is to be presented in visible form.
     */
    private boolean visible=true;
    
    private int paddingX;
    private int paddingY;

    /**
     * Created by CompositeIcon.addPart; other classes read the fields only through the static
     * accessors below.
     */
    PaddedIcon() {
    }

    public final void setIcon(Icon v) {
    	icon = v;
    }
    
    /**
     * Padding stays zero in both directions until this is called.
     */
    public final void setPadding(int paddingX,int paddingY) {
		this.paddingX = paddingX;
		this.paddingY = paddingY;
    }

	static Icon getIcon(PaddedIcon icon) {
		return icon.icon;
	}

	static boolean isVisible(PaddedIcon icon) {
		// Starts as true and is not changed anywhere in this class.
		return icon.visible;
	}

	static int getPaddingX(PaddedIcon icon) {
		return icon.paddingX;
	}

	static int getPaddingY(PaddedIcon icon) {
		return icon.paddingY;
	}
}
