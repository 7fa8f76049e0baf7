/*
 * Holds the default keyword expansion mode, which starts at OLD_VALUE, and persists it as a code
 * under "defaultKeywordSubstitution". BINARY is refused both when the mode is set and when it is
 * restored.
 */
package calmelio;

/**
 * Stores default keyword substitution mode.
 * 
 */
public final class KeywordSubstitutionSettings implements Persistable
{
    private KeywordExpansion keywordSubstitution = KeywordExpansion.OLD_VALUE;

    /**
     * @return the keywordSubstitution
     */
    public final KeywordExpansion getKeywordSubstitution()
    {
        return keywordSubstitution;
    }

    /**
     * @param keywordSubstitution the keywordSubstitution to set
     */
    public final void setKeywordSubstitution( KeywordExpansion keywordSubstitution )
    {
        // BINARY fails this precondition check; every other mode is accepted.
        Preconditions.check( keywordSubstitution != KeywordExpansion.BINARY, "" );
        this.keywordSubstitution = keywordSubstitution;
    }

    public final void saveState( SettingsWriter writer )
    {
        writer.writeString( "defaultKeywordSubstitution", KeywordExpansion.toCode( keywordSubstitution ) );

    }

    public final void restoreState( SafePropertyReader reader ) throws CvsException4
    {
        // The current mode's code is the default, so a missing key keeps the present value. A code
        // that fromCode maps to null falls back to OLD_VALUE. A code that maps to BINARY raises
        // CvsException4, with the code in the message.
        String keywordSubstitutionCode = reader.getString( "defaultKeywordSubstitution", KeywordExpansion.toCode(keywordSubstitution) );
        keywordSubstitution = KeywordExpansion.fromCode( keywordSubstitutionCode );
        if( keywordSubstitution == null )
        {
            keywordSubstitution = KeywordExpansion.OLD_VALUE;
        }
        else if( keywordSubstitution == KeywordExpansion.BINARY )
        {
            throw new CvsException4( "Invalid keywordsubstition " + keywordSubstitutionCode );
        }
    }
}
