package calmelio;

final class Placeholder9
    implements TaggingMarker
{

}

// class Placeholder9
