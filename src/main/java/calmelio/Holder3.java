package calmelio;

final class Holder3
{

}

// class Holder3
