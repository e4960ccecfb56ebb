final class Stats {

    //Counted up by the play screen, once every ten frames
    int timePlayed;
}
