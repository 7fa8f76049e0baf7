package calmelio;

public interface Marker3 extends ObjectNameCodec
{
}

// interface Marker3
