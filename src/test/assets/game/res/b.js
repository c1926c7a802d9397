var asset = "b";
