package app.mood.di

class MoodModule
