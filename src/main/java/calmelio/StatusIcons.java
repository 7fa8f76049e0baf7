/*
 * Holds twelve shared status icons, each cut from one sprite sheet built on the IconCache files
 * icon. All twelve are created once, when the class is first initialized, and the same Icon
 * instances are returned to every user.
 */
package calmelio;

import javax.swing.Icon;

public final class StatusIcons {

    /**
     * The sheet must be initialized before the icon constants below, since each one reads from it
     * during static initialization.
     */
    private static final SpriteSheet iconSheet = new SpriteSheet(
            IconCache.getInstance().getFilesIcon(),
            12, 12,
            0);

    public static final Icon iconConflict      = iconSheet.getSpriteIcon(0, SequentialIds.idZero);
    public static final Icon iconMissingAdded  = iconSheet.getSpriteIcon(0, SequentialIds.idOne);
    public static final Icon iconMissing       = iconSheet.getSpriteIcon(0, SequentialIds.idTwo);
    public static final Icon iconNonCvs        = iconSheet.getSpriteIcon(0, SequentialIds.idThree);
    public static final Icon iconSolvedConflict= iconSheet.getSpriteIcon(0, SequentialIds.idFour);
    public static final Icon iconModified      = iconSheet.getSpriteIcon(0, SequentialIds.idFive);
    public static final Icon iconRemoved       = iconSheet.getSpriteIcon(0, SequentialIds.idSix);
    public static final Icon iconAdded         = iconSheet.getSpriteIcon(0, SequentialIds.idSeven);
    public static final Icon iconUnchanged     = iconSheet.getSpriteIcon(0, SequentialIds.idEight);
    public static final Icon iconRemoteOnly    = iconSheet.getSpriteIcon(0, SequentialIds.idNine);
    public static final Icon iconIgnored       = iconSheet.getSpriteIcon(0, SequentialIds.idTen);
    public static final Icon iconUnversionable = iconSheet.getSpriteIcon(0, SequentialIds.idEleven);
}
