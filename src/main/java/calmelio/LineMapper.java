package calmelio;

/**
 * Reads the line range of one side of a diff change.
 */
public interface LineMapper {

    int getStart(DiffChange change);

    int getEnd(DiffChange change);
}
