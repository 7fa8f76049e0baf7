package calmelio;

import java.io.InputStream;
import java.io.Reader;

public interface ReaderFactory2
{

    public abstract Reader createReader(InputStream inputstream);
}
