package com.zalsalix.parent

const val COPYRIGHT="https://docs.parentapp.example/v1.0.0/#/copyright"
const val PRIVACY_POLICY="https://docs.parentapp.example/v1.0.0/#/privacy"
const val USE_PROTOCOL="https://docs.parentapp.example/v1.0.0/#/agreement"
