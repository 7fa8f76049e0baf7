/*
 * Supplies button labels and confirmation texts for closing a window or ending the application,
 * plus the error text for an unreadable template file. The wording says "Quit" on macOS and "Exit"
 * on other systems.
 */
package calmelio;

import java.io.File;

public final class CloseMessages
{
    /**
     * forExit chooses between ending the application and closing a window. For example,
     * forExit=true with forForce=true gives "Force Quit" on macOS and "Force Exit" elsewhere,
     * while forExit=false gives "Force Close" on every system.
     */
    public static String closeLabel( boolean forExit, boolean forForce )
    {
    	if( !forExit )
    	{
    		if( forForce )
    		{
    			return "Force Close";
    		}
    		return "Close";
    	}
    	else if( PlatformInfo.isMacOs() )
    	{
    		if( forForce )
    		{
    			return "Force Quit";
    		}
    		return "Quit";
    	}
    	else
    	{
    		if( forForce )
    		{
    			return "Force Exit";
    		}
    		return "Exit";
    	}
    }

    public static String closeMessage( boolean forExit )
    {
    	if( !forExit )
    	{
    		return "Do you want to close the current window?";
    	}
    	else if( PlatformInfo.isMacOs() )
    	{
    		return "Do you really want to quit now?";
    	}
    	else
    	{
    		return "Do you really want to exit now?";
    	}
    }

    public static String templateErrorMessage( File templateFile )
    {
        return "Could not read template file\n" + templateFile.getAbsolutePath();
    }    
}
